// Stand-in for the school's own server (the app's BusizService backend), which can't be had here:
// homeworkTask/*, taskmessage/*, aliyun/* (media convert), wordset, challenge/*, recommend/*,
// first/*, subject/*, daytask/*, award/*, medal/*, circle/*, actwork*. Computed from State.
package stubserver;

import stubserver.State.*;
import stubserver.StubServer.Ctx;
import stubserver.StubServer.Handler;

import java.util.*;
import java.util.stream.Collectors;

import static stubserver.Api.page;
import static stubserver.State.empty;
import static stubserver.State.m;
import static stubserver.StubServer.err;

class Api2 {
    static final long DAY = 86400000L;

    static void register(Map<String, Handler> r, State st) {
        // ---- homework
        r.put("homeworkTask/homeworkTasks", c -> {
            Stu s = c.me();
            return m("list", page(st.tasksOf(s).stream().filter(t -> c.get("finished") == null || t.finished == (c.i("finished") == 1))
                    .sorted((a, b) -> Long.compare(b.time, a.time)).map(t -> st.taskJson(t, s)).collect(Collectors.toList()), c));
        });
        r.put("homeworkTask/getHomeworkTasksByScore", c -> {
            Stu s = c.me();
            int score = c.i("score", -1);
            return m("list", page(st.tasksOf(s).stream().filter(t -> t.finished && (score < 0 || t.score == score))
                    .sorted((a, b) -> Long.compare(b.updateTime, a.updateTime)).map(t -> st.taskJson(t, s)).collect(Collectors.toList()), c));
        });
        r.put("homeworkTask/detail", c -> st.taskJson(myTask(st, c, c.i("id")), c.me()));
        r.put("homeworkTask/commitHomework", c -> {
            Task t = myTask(st, c, c.i("id"));
            Hw h = st.hw(t.homeworkId);
            if (locked(st, t)) throw err("请先完成前一个任务");
            String img = c.s("imageUrl"), video = c.s("videoUrl");
            if (empty(img) && empty(video)) throw err("请上传作业");
            if (!empty(img)) { t.images.add(img); t.curPicCount++; }
            if (!empty(video)) { t.videoUrl = video; t.curVideoCount++; }
            if (t.curPicCount >= h.pictureCount && t.curVideoCount >= h.videoCount) t.finished = true;
            t.updateTime = st.now();
            return null;
        });
        r.put("homeworkTask/correctHomework", c -> {
            Task t = myTask(st, c, c.i("id"));
            Hw h = st.hw(t.homeworkId);
            if (!"自动任务".equals(h.typeName) && !"单词记忆".equals(h.typeName)) throw err("该任务需要老师批改");
            if (t.score >= 0) throw err("任务已批改");
            t.score = Math.max(0, Math.min(5, c.i("score")));
            t.finished = true; t.updateTime = st.now(); t.isRedo = c.i("isRedo");
            if (!empty(c.s("content"))) msg(st, t.id, h.teacherId, t.studentId, 1, c.s("content"), null);
            if (t.score > 0) st.addStars(t.studentId, t.score, "作业「" + h.typeName + "」获得" + t.score + "星");
            return null;
        });
        r.put("homeworkTask/redoHomework", c -> {
            Task t = myTask(st, c, c.i("id"));
            if (!t.finished) throw err("任务还未提交");
            t.finished = false; t.score = -1; t.isRedo = 1; t.curPicCount = 0; t.curVideoCount = 0; t.images.clear(); t.videoUrl = null; t.updateTime = st.now();
            return null;
        });
        r.put("homeworkTask/updateModifiedTime", c -> { myTask(st, c, c.i("id")).updateTime = st.now(); return null; });

        // ---- the task conversation
        r.put("taskmessage/list", c -> {
            Task t = myTask(st, c, c.i("taskId"));
            List<Msg> l = st.messages.stream().filter(x -> x.taskId == t.id).sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
            int off = Math.max(0, c.i("pageOffset")), size = c.i("pageSize", 20), to = Math.min(l.size(), off + size);
            return m("next", to < l.size() ? String.valueOf(to) : null,
                    "list", l.subList(Math.min(off, l.size()), to).stream().map(st::msgJson).collect(Collectors.toList()));
        });
        r.put("taskmessage/read", c -> {
            Task t = myTask(st, c, c.i("taskId"));
            st.messages.stream().filter(x -> x.taskId == t.id && x.toUser == t.studentId).forEach(x -> x.unread = 0);
            return null;
        });
        r.put("taskmessage/delete", c -> {
            Stu s = c.me();
            Msg x = st.messages.stream().filter(y -> y.id == c.i("id")).findFirst().orElseThrow(() -> err("消息不存在"));
            Task t = st.task(x.taskId);
            if (x.fromUser != s.id) throw err("只能撤回自己的消息");
            if (t.score >= 0) throw err("任务已经被批改，不能撤回");
            if (st.now() - x.time > 3 * 3600_000L) throw err("超过3小时的消息不能撤回");
            x.isDelete = 1;
            return null;
        });
        r.put("taskmessage/send", c -> {
            Stu s = c.me();
            Task t = myTask(st, c, c.i("taskId"));
            if (c.i("fromUser") != s.id) throw err("发送者不匹配");
            int type = c.i("type");
            if (type < 1 || type > 5 || empty(c.s("content"))) throw err("消息内容为空");
            Msg x = msg(st, t.id, s.id, st.hw(t.homeworkId).teacherId, type, c.s("content"), c.s("attributes"));
            t.updateTime = x.time;
            return m("taskMessageData", st.msgJson(x));
        });

        // ---- media convert (Aliyun stand-in): copies the stored object to an "_conv.mp4" key
        r.put("aliyun/createMediaConvertTask", c -> {
            c.me();
            String uri = String.valueOf(c.s("sourceUri"));
            int i = uri.indexOf("/oss/");
            String key = i < 0 ? uri : uri.substring(i + 5);
            byte[] b = st.oss.get(key);
            if (b == null) throw err("源文件不存在");
            String target = key.replaceAll("\\.[^./]*$", "") + "_conv.mp4", id = UUID.randomUUID().toString().replace("-", "");
            st.oss.put(target, b);
            st.converts.put(id, target);
            return m("eventId", "ev-" + id, "requestId", "rq-" + id, "taskId", id, "targetUri", "@/oss/" + target);
        });
        r.put("aliyun/getTaskWithOptions", c -> {
            c.me();
            String id = String.valueOf(c.s("taskId")), target = st.converts.get(id);
            if (target == null) throw err("转码任务不存在");
            // The copy in createMediaConvertTask finishes before that call returns, so this poll
            // reports Succeeded with progress 100 on the first request whenever the copied object
            // still exists, and Failed with progress 0 otherwise. A real Alibaba Cloud transcoding
            // task runs asynchronously and can report an unfinished status and lower progress
            // before it completes.
            boolean ok = st.oss.containsKey(target);
            return m("status", ok ? "Succeeded" : "Failed", "taskId", id, "taskType", "Transcode", "progress", ok ? 100f : 0f,
                    "requestId", "rq-" + id, "eventId", "ev-" + id, "list", ok ? List.of("@/oss/" + target) : List.of());
        });

        // ---- words and the word challenge
        r.put("wordset/getWordListBySubTypeList", c -> {
            List<Integer> ids = c.ints("subTypeIds");
            return m("list", st.words.stream().filter(w -> ids.contains(w.subTypeId)).map(st::wordItem).collect(Collectors.toList()));
        });
        r.put("challenge/word/getLevel", c -> m("level", c.me().wordLevel));
        r.put("challenge/word/updateLevel", c -> {
            Stu s = c.me();
            if (!st.wordLevels.contains(c.s("level"))) throw err("等级不存在");
            s.wordLevel = c.s("level");
            return null;
        });
        r.put("challenge/word/profile", c -> {
            Stu s = c.me();
            String type = c.s("type");
            List<Ability> as = abilities(st, s.id, type);
            String today = State.today(st.now());
            int all = as.stream().mapToInt(a -> a.count).sum(), allTypes = abilities(st, s.id, null).stream().mapToInt(a -> a.count).sum();
            List<Stu> peers = s.classId > 0 ? st.classStudents(s.classId) : st.students;
            int rank = 1 + (int) peers.stream().filter(p -> abilities(st, p.id, null).stream().mapToInt(a -> a.count).sum() > allTypes).count();
            return m("taskCount", as.stream().filter(a -> State.today(a.time).equals(today)).count(),
                    "todayWordCount", st.learned.stream().filter(w -> w.studentId == s.id && State.today(w.time).equals(today)).count(),
                    "rank", rank, "allWordCount", st.words.stream().filter(w -> empty(type) || type.equals(w.type)).count(),
                    "allTaskCount", as.size(), "finishWordCount", st.learned.stream().filter(w -> w.studentId == s.id && (empty(type) || type.equals(w.type))).count(),
                    "levelCount", 100, "abilityCount", as.stream().filter(a -> State.today(a.time).equals(today)).mapToInt(a -> a.count).sum(),
                    "level", 1 + allTypes / 100, "shortCount", 100 - allTypes % 100, "allAbilityCount", all);
        });
        r.put("challenge/word/myWordItemList", c -> {
            Stu s = c.me();
            String type = c.s("type");
            List<Object> l = new ArrayList<>();
            for (StuWord w : st.learned) if (w.studentId == s.id && (empty(type) || type.equals(w.type))) l.add(wordEntry(st, w, 1));
            for (StuWord w : st.wrongWords) if (w.studentId == s.id && (empty(type) || type.equals(w.type)) && !learned(st, s.id, w.wordId)) l.add(wordEntry(st, w, 0));
            return m("list", l);
        });
        r.put("challenge/word/getTaskWords", c -> {
            Stu s = c.me();
            String type = c.s("type");
            int n = c.i("count") > 0 ? c.i("count") : 20;
            List<Word> ws = st.words.stream().filter(w -> empty(type) || type.equals(w.type)).collect(Collectors.toList());
            Collections.shuffle(ws);
            ws.sort(Comparator.comparing(w -> learned(st, s.id, w.id)));
            return m("list", ws.stream().limit(n).map(w -> {
                StuWord sw = new StuWord(); sw.wordId = w.id; sw.count = 0; return wordEntry(st, sw, learned(st, s.id, w.id) ? 1 : 0);
            }).collect(Collectors.toList()));
        });
        r.put("challenge/task/finishWordTask", c -> {
            Stu s = c.me();
            for (int id : words(st, c)) if (!learned(st, s.id, id)) st.learned.add(stuWord(st, s, id, c.s("type")));
            return null;
        });
        r.put("challenge/task/addUserWords", c -> {
            Stu s = c.me();
            for (int id : words(st, c)) {
                StuWord w = st.wrongWords.stream().filter(x -> x.studentId == s.id && x.wordId == id).findFirst().orElse(null);
                if (w == null) st.wrongWords.add(w = stuWord(st, s, id, c.s("type")));
                w.count++;
            }
            return null;
        });
        r.put("challenge/task/addAbilityCount", c -> {
            Stu s = c.me();
            if (c.i("abilityCount") < 0) throw err("能力值不能为负");
            Ability a = new Ability();
            a.studentId = s.id; a.count = c.i("abilityCount"); a.type = c.i("type"); a.vocabType = c.s("vocabType"); a.relateId = c.s("relateId"); a.time = st.now();
            st.abilityLogs.add(a);
            return null;
        });
        r.put("challenge/word/challengeWordMonthRank", c -> wordRank(st, c.me(), true));
        r.put("challenge/word/challengeWordRank", c -> wordRank(st, c.me(), false));

        // ---- challenge tasks
        r.put("challenge/task/list", c -> {
            Stu s = c.me();
            return m("list", st.challenges.stream().filter(x -> visible(x, s)).map(x -> chalItem(st, x, s)).collect(Collectors.toList()));
        });
        r.put("challenge/task/submitList", c -> {
            Stu s = c.me();
            Chal ch = st.chal(c.i("ctaskId"));
            if (ch == null) throw err("挑战不存在");
            List<Submit> l = ranked(st, ch);
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < l.size(); i++) items.add(detailItem(st, l.get(i), s, i + 1));
            return m("supports", supportsLeft(st, s), "joinFlag", l.stream().anyMatch(b -> b.userId == s.id), "list", page(items, c));
        });
        r.put("challenge/task/getSubmitDetail", c -> {
            Stu s = c.me();
            Chal ch = st.chal(c.i("cTaskId"));
            if (ch == null) throw err("挑战不存在");
            List<Submit> l = ranked(st, ch);
            for (int i = 0; i < l.size(); i++) if (l.get(i).userId == s.id) return detailItem(st, l.get(i), s, i + 1);
            return null;
        });
        r.put("challenge/task/doSubmit", c -> {
            Stu s = c.me();
            Chal ch = st.chal(c.i("ctaskId"));
            if (ch == null || !visible(ch, s)) throw err("挑战不存在");
            if (st.now() < st.at(ch.startDay) || st.now() > st.at(ch.endDay)) throw err("挑战不在进行中");
            if (ch.taskType != 2 && empty(c.s("videoUrl"))) throw err("请上传视频");
            Submit b = st.submits.stream().filter(x -> x.ctaskId == ch.ctaskId && x.userId == s.id).findFirst().orElse(null);
            if (b == null) { b = new Submit(); b.submitId = st.next(); b.ctaskId = ch.ctaskId; b.userId = s.id; b.time = st.now(); st.submits.add(b); }
            b.videoUrl = c.s("videoUrl"); b.taskType = c.i("taskType"); b.updateTime = st.now(); b.state = 0;
            if (c.body.has("extInfo") && c.body.get("extInfo").isJsonObject()) {
                int wc = c.body.getAsJsonObject("extInfo").get("wordCount").getAsInt(), tc = c.body.getAsJsonObject("extInfo").get("timeCost").getAsInt();
                if (wc > b.wordCount || (wc == b.wordCount && tc < b.timeCost) || b.timeCost == 0) { b.wordCount = wc; b.timeCost = tc; }
            }
            return null;
        });
        r.put("challenge/task/supportSubmit", c -> {
            Stu s = c.me();
            Submit b = st.submit(c.i("submitId"));
            if (b == null) throw err("作品不存在");
            if (b.userId == s.id) throw err("不能支持自己");
            if (st.supports.stream().anyMatch(x -> x.submitId == b.submitId && x.userId == s.id)) throw err("已经支持过了");
            if (supportsLeft(st, s) <= 0) throw err("今天的支持次数已用完");
            Support x = new Support(); x.submitId = b.submitId; x.userId = s.id; x.time = st.now();
            st.supports.add(x);
            return null;
        });

        // ---- recommendations, front page, courses
        r.put("recommend/getRecommendTeacherList", c -> m("teacherList", st.teachers.stream().filter(t -> t.isrecommend == 1).map(st::teacherRec).collect(Collectors.toList())));
        r.put("recommend/getTeacherRecommendInfo", c -> {
            Teacher t = st.teacher(c.i("userId"));
            if (t == null) throw err("老师不存在");
            return st.teacherRec(t);
        });
        r.put("recommend/getSubjectRecommendList", c -> {
            Map<String, Object> res = m("list", recs(st, 0));
            if (c.get("userId") != null) res.put("teacherList", st.teachers.stream().filter(t -> t.isrecommend == 1).map(st::teacherRec).collect(Collectors.toList()));
            return res;
        });
        r.put("first/getFrontPage", c -> m("list", recs(st, c.i("type"))));
        r.put("first/getWelcomes", c -> m("urls", st.welcomes));
        r.put("subject/getMyClassSubjectAll", c -> {
            Stu s = c.me();
            Clazz cl = st.clazz(c.i("id") > 0 ? c.i("id") : s.classId);
            return m("list", cl == null ? List.of() : List.of(st.classSubject(cl)));
        });
        r.put("subject/getTeacherClassSubjectAll", c -> m("list", st.classes.stream().filter(x -> x.teacherId == c.i("userId")).map(st::classSubject).collect(Collectors.toList())));

        // ---- daily tasks: login, word challenge x3, support others x3, get supported, join a challenge
        r.put("daytask/profile", c -> {
            Stu s = c.me();
            boolean[] can = dayDone(st, s);
            int[] cnt = dayCounts(st, s);
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < 5; i++) l.add(m("receiveAble", can[i], "count", cnt[i]));
            return m("stateList", l, "point", dayPoint(st, s), "awardStr", st.dayAwards.getOrDefault(dayKey(st, s), "000"), "taskStr", st.dayTasks.getOrDefault(dayKey(st, s), "00000"));
        });
        r.put("daytask/receiveTaskPoint", c -> {
            Stu s = c.me();
            int i = c.i("index") - 1;
            if (i < 0 || i > 4) throw err("任务不存在");
            char[] t = st.dayTasks.getOrDefault(dayKey(st, s), "00000").toCharArray();
            if (t[i] == '1') throw err("已经领取过了");
            if (!dayDone(st, s)[i]) throw err("任务还未完成");
            t[i] = '1';
            st.dayTasks.put(dayKey(st, s), new String(t));
            return null;
        });
        r.put("daytask/receiveAward", c -> {
            Stu s = c.me();
            int i = c.i("index") - 1;
            if (i < 0 || i > 2) throw err("宝箱不存在");
            char[] a = st.dayAwards.getOrDefault(dayKey(st, s), "000").toCharArray();
            if (a[i] == '1') throw err("宝箱已经打开");
            if (dayPoint(st, s) < 5 * (i + 1)) throw err("活跃度不足");
            a[i] = '1';
            st.dayAwards.put(dayKey(st, s), new String(a));
            st.addStars(s.id, st.daily.boxStars[i], "每日宝箱奖励");
            return m("starCount", st.daily.boxStars[i]);
        });

        // ---- prizes and medals
        r.put("award/awards", c -> m("list", st.awards));
        r.put("award/exchange", c -> {
            Stu s = c.me();
            Award a = st.awards.stream().filter(x -> x.id == c.i("id")).findFirst().orElseThrow(() -> err("奖品不存在"));
            if (st.stars(s.id) < a.price) throw err("星星不足，无法兑换");
            Exch e = new Exch(); e.id = st.next(); e.studentId = s.id; e.awardId = a.id; e.time = st.now();
            st.exchanges.add(e);
            st.addStars(s.id, -a.price, "兑换奖品「" + a.name + "」");
            return null;
        });
        r.put("award/exchangeRequestRecords", c -> {
            Stu s = c.me();
            return m("list", st.exchanges.stream().filter(e -> e.studentId == s.id && (c.get("state") == null || e.state == c.i("state")))
                    .sorted((a, b) -> Long.compare(b.time, a.time)).map(e -> m("id", e.id, "teacher", e.teacherId > 0 ? st.user(e.teacherId) : null,
                            "user", st.user(s.id), "award", st.awards.stream().filter(a -> a.id == e.awardId).findFirst().orElse(null), "state", e.state, "time", e.time))
                    .collect(Collectors.toList()));
        });
        r.put("medal/getMedalDetail", c -> {
            Stu s = c.me();
            List<Object> d = new ArrayList<>(), p = new ArrayList<>();
            for (Medal md : st.medals) {
                int[] f = medalFlags(st, s, md);
                d.add(m("id", md.id, "firstFlag", f[0], "sencondFlag", f[1], "thirdFlag", f[2], "medalType", md.medalType));
                String b = "@/oss/seed/medal" + md.id + "_";
                p.add(m("firstPicB", b + "1b.png", "firstPicD", b + "1d.png", "secondPicB", b + "2b.png", "secondPicD", b + "2d.png",
                        "thirdPicB", b + "3b.png", "thirdPicD", b + "3d.png", "medalType", md.medalType, "medalDesc", md.medalDesc));
            }
            return m("medalDetails", d, "medalPics", p);
        });
        r.put("medal/getMedalNoticeFlag", c -> { Stu s = c.me(); return m("medalFlag", unclaimed(st, s) > s.medalNoticeSeen ? 1 : 0); });
        r.put("medal/updateMedalNoticeFlag", c -> { Stu s = c.me(); s.medalNoticeSeen = unclaimed(st, s); return null; });
        r.put("medal/updateMedalFlag", c -> {
            Stu s = c.me();
            Medal md = st.medals.stream().filter(x -> x.id == c.i("id")).findFirst().orElseThrow(() -> err("勋章不存在"));
            int tier = c.i("changeFlag") - 1;
            if (tier < 0 || tier > 2) throw err("参数错误");
            if (medalFlags(st, s, md)[tier] != 1) throw err("还不能领取该勋章");
            st.medalClaims.computeIfAbsent(s.id + ":" + md.id, k -> new int[3])[tier] = 1;
            int stars = tier == 0 ? 5 : 20;
            st.addStars(s.id, stars, "获得勋章「" + md.medalType + "」");
            return null;
        });

        // ---- class circle: handed-in homework of the students, with likes and comments
        r.put("circle/homeworkTasks", c -> {
            Stu s = c.me();
            String year = c.s("year");
            int cls = c.i("classId", -1), sid = c.i("studentId", -1);
            if (sid < 0) s.lastCircleView = st.now();
            return m("list", page(circle(st).filter(t -> sid < 0 || t.studentId == sid).filter(t -> cls < 0 || st.hw(t.homeworkId).classId == cls)
                    .filter(t -> empty(year) || year.equals(yearOf(st, t)) || year.equals(st.stu(t.studentId).schoolSet))
                    .map(t -> st.taskJson(t, s)).collect(Collectors.toList()), c));
        });
        r.put("circle/homeworkTask", c -> {
            Stu s = c.me();
            Task t = st.task(c.i("id"));
            if (t == null || t.hidden || !t.finished) throw err("该作业已删除");
            return st.taskJson(t, s);
        });
        r.put("circle/like", c -> {
            Stu s = c.me();
            Task t = post(st, c.i("id"));
            if (st.likes.stream().anyMatch(l -> l.taskId == t.id && l.userId == s.id)) throw err("已经赞过了");
            Like l = new Like(); l.taskId = t.id; l.userId = s.id;
            st.likes.add(l);
            return null;
        });
        r.put("circle/unlike", c -> {
            Stu s = c.me();
            Task t = post(st, c.i("id"));
            if (!st.likes.removeIf(l -> l.taskId == t.id && l.userId == s.id)) throw err("还没有点赞");
            return null;
        });
        r.put("circle/addComment", c -> {
            Stu s = c.me();
            Task t = post(st, c.i("id"));
            if (empty(c.s("content")) || c.s("content").trim().isEmpty()) throw err("评论内容不能为空");
            int orig = c.i("originalCommentId");
            if (orig > 0 && st.comments.stream().noneMatch(x -> x.id == orig && x.taskId == t.id && !x.deleted)) throw err("回复的评论不存在");
            Comment x = new Comment();
            x.id = st.next(); x.taskId = t.id; x.userId = s.id; x.originalCommentId = orig; x.content = c.s("content"); x.time = st.now();
            st.comments.add(x);
            return st.commentJson(x, true);
        });
        r.put("circle/deleteComment", c -> {
            Stu s = c.me();
            Comment x = st.comments.stream().filter(y -> y.id == c.i("id") && !y.deleted).findFirst().orElseThrow(() -> err("评论不存在"));
            Task t = st.task(x.taskId);
            if (x.userId != s.id && (t == null || t.studentId != s.id)) throw err("只能删除自己的评论");
            x.deleted = true;
            return null;
        });
        r.put("circle/delete", c -> {
            Stu s = c.me();
            Task t = post(st, c.i("id"));
            if (t.studentId != s.id) throw err("只能删除自己的作业");
            t.hidden = true;
            return null;
        });
        r.put("circle/updateCount", c -> m("count", circleNew(st, c.me())));
        r.put("circle/getCircleNoticeFlag", c -> {
            Stu s = c.me();
            boolean unread = Api.notices(st, s).stream().anyMatch(n -> !st.noticeRead.contains(s.id + ":" + n.id));
            return m("schoolNotice", unread ? 1 : 0, "classNotice", circleNew(st, s) > 0 ? 1 : 0);
        });

        // ---- activity video contest
        r.put("actwork/actworks", c -> m("list", st.actworks.stream().map(a -> act(st, a)).collect(Collectors.toList())));
        r.put("actwork/actworkDetail", c -> act(st, act(st, c.i("actId"))));
        r.put("actworkTask/commitAct", c -> {
            Stu s = c.me();
            Act a = act(st, c.i("actId"));
            if (st.now() > st.at(a.endDay)) throw err("活动已结束");
            if (empty(c.s("actUrl"))) throw err("请上传视频");
            ActRec x = new ActRec(); x.id = st.next(); x.actId = a.id; x.studentId = s.id; x.actTimes = c.i("actTimes"); x.actUrl = c.s("actUrl"); x.time = st.now();
            st.actRecords.add(x);
            return null;
        });
        r.put("actworkTask/actLogs", c -> {
            int sid = c.i("stuId", c.me().id);
            return m("list", st.actRecords.stream().filter(x -> x.actId == c.i("actId") && x.studentId == sid).sorted((a, b) -> b.id - a.id)
                    .map(x -> m("id", x.id, "actId", x.actId, "actUrl", x.actUrl, "actTimes", x.actTimes, "upTime", State.sec(x.time), "isOK", 0)).collect(Collectors.toList()));
        });
        r.put("actworkTask/actRankByStu", c -> {
            c.me();
            Map<Integer, ActRec> best = new LinkedHashMap<>();
            for (ActRec x : st.actRecords) if (x.actId == c.i("actId")) best.merge(x.studentId, x, (a, b) -> b.actTimes > a.actTimes ? b : a);
            return m("list", best.values().stream().sorted((a, b) -> b.actTimes - a.actTimes).map(x -> {
                Map<String, Object> u = st.user(x.studentId);
                return m("avatar", u.get("avatarUrl"), "nickName", u.get("nickname"), "userId", x.studentId, "actUrl", x.actUrl, "actId", x.actId, "actTimes", x.actTimes, "isOk", 0);
            }).collect(Collectors.toList()));
        });
    }

    static Task myTask(State st, Ctx c, int id) {
        Stu s = c.me();
        st.tasksOf(s);
        Task t = st.task(id);
        if (t == null || t.studentId != s.id) throw err("任务不存在");
        return t;
    }
    static boolean locked(State st, Task t) {
        Hw h = st.hw(t.homeworkId);
        if (h.serial == null || h.serial.after == 0) return false;
        Task pre = st.taskFor(h.serial.after, t.studentId);
        return pre == null || !pre.finished;
    }
    static Msg msg(State st, int taskId, int from, int to, int type, String content, String attrs) {
        Msg x = new Msg();
        x.id = st.messages.stream().mapToInt(y -> y.id).max().orElse(0) + 1;
        x.taskId = taskId; x.fromUser = from; x.toUser = to; x.type = type; x.content = content; x.attributes = attrs; x.unread = 1; x.time = st.now();
        st.messages.add(x);
        return x;
    }

    static List<Ability> abilities(State st, int sid, String type) {
        return st.abilityLogs.stream().filter(a -> a.studentId == sid && (empty(type) || type.equals(a.vocabType))).collect(Collectors.toList());
    }
    static boolean learned(State st, int sid, int wid) { return st.learned.stream().anyMatch(w -> w.studentId == sid && w.wordId == wid); }
    static List<Integer> words(State st, Ctx c) {
        List<Integer> l = c.ints("wordIdList");
        if (l.isEmpty()) throw err("单词列表为空");
        for (int id : l) if (st.word(id) == null) throw err("单词不存在: " + id);
        return l;
    }
    static StuWord stuWord(State st, Stu s, int id, String type) {
        StuWord w = new StuWord(); w.studentId = s.id; w.wordId = id; w.type = empty(type) ? st.word(id).type : type; w.time = st.now();
        return w;
    }
    static Object wordEntry(State st, StuWord sw, int state) {
        Word w = st.word(sw.wordId);
        char ch = Character.toUpperCase(w.english.charAt(0));
        return m("wordId", w.id, "count", sw.count, "english", w.english, "chinese", w.chinese, "soundUrl", "@/oss/seed/word_" + w.english + ".mp3",
                "photoUrl", "@/oss/seed/word_" + w.english + ".png", "wordMark", w.wordMark, "wordSample", w.wordSample, "state", state,
                "charName", String.valueOf(ch), "charNameAsic", (int) ch);
    }
    static List<Object> wordRank(State st, Stu me, boolean month) {
        String mo = State.today(st.now()).substring(0, 7);
        List<Stu> l = new ArrayList<>(me.classId > 0 ? st.classStudents(me.classId) : st.students);
        Map<Integer, Integer> all = new HashMap<>(), mon = new HashMap<>();
        for (Stu s : l) {
            all.put(s.id, abilities(st, s.id, null).stream().mapToInt(a -> a.count).sum());
            mon.put(s.id, abilities(st, s.id, null).stream().filter(a -> State.today(a.time).startsWith(mo)).mapToInt(a -> a.count).sum());
        }
        l.sort(Comparator.comparingInt((Stu s) -> (month ? mon : all).get(s.id)).reversed());
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < l.size(); i++) {
            Stu s = l.get(i);
            out.add(m("wordCount", st.learned.stream().filter(w -> w.studentId == s.id).count(), "nickName", s.nickname, "avatar", s.avatarUrl, "userId", s.id,
                    "rank", i + 1, "allAbilityCount", all.get(s.id), "monthAbilityCount", mon.get(s.id), "medalSupermanSum", medalSum(st, s)));
        }
        return out;
    }

    static boolean visible(Chal ch, Stu s) { return ch.classids.isEmpty() || ch.classids.contains(s.classId) || ch.studentids.contains(s.id); }
    static Object chalJson(State st, Chal ch) {
        return m("ctaskId", ch.ctaskId, "title", ch.title, "content", ch.content, "readItem", st.items(ch.readItem), "extItem", st.items(ch.extItem),
                "limitTimes", ch.limitTimes, "startTime", State.sec(st.at(ch.startDay)), "endTime", State.sec(st.at(ch.endDay)), "classids", ch.classids,
                "studentids", ch.studentids, "award", ch.award, "finished", st.now() > st.at(ch.endDay) ? 1 : 0, "taskType", ch.taskType, "visiableType", ch.visiableType);
    }
    static Object chalItem(State st, Chal ch, Stu s) {
        List<Submit> subs = st.submits.stream().filter(b -> b.ctaskId == ch.ctaskId).collect(Collectors.toList());
        Set<Integer> ids = subs.stream().map(b -> b.submitId).collect(Collectors.toSet());
        long end = st.at(ch.endDay);
        boolean open = st.now() >= st.at(ch.startDay) && st.now() <= end;
        return m("cTask", chalJson(st, ch), "studentCount", subs.stream().map(b -> b.userId).distinct().count(),
                "supportCount", st.supports.stream().filter(x -> ids.contains(x.submitId)).count(), "hours", Math.max(0, (end - st.now()) / 3600_000L),
                "mySupportCount", st.supports.stream().filter(x -> ids.contains(x.submitId) && x.userId == s.id).count(), "joinable", open,
                "joined", subs.stream().anyMatch(b -> b.userId == s.id));
    }
    static long supportsOf(State st, Submit b) { return st.supports.stream().filter(x -> x.submitId == b.submitId).count(); }
    static List<Submit> ranked(State st, Chal ch) {
        Comparator<Submit> cmp = ch.taskType == 2 ? Comparator.comparingInt((Submit b) -> -b.wordCount).thenComparingInt(b -> b.timeCost)
                : Comparator.comparingLong((Submit b) -> -supportsOf(st, b)).thenComparingLong(b -> b.time);
        return st.submits.stream().filter(b -> b.ctaskId == ch.ctaskId).sorted(cmp).collect(Collectors.toList());
    }
    static Object detailItem(State st, Submit b, Stu viewer, int rank) {
        List<Support> sp = st.supports.stream().filter(x -> x.submitId == b.submitId).collect(Collectors.toList());
        Object sub = m("submitId", b.submitId, "ctaskId", b.ctaskId, "userId", b.userId, "remark", b.remark, "state", b.state, "videoUrl", b.videoUrl,
                "taskType", b.taskType, "extInfo", m("wordCount", b.wordCount, "timeCost", b.timeCost), "fackSupportCount", 0, "createtime", b.time, "updatetime", b.updateTime);
        return m("submit", sub, "avatar", st.avatar(b.userId), "avatars", sp.stream().map(x -> st.avatar(x.userId)).collect(Collectors.toList()),
                "weixinAvatars", List.of(), "supported", sp.stream().anyMatch(x -> x.userId == viewer.id), "supportCount", sp.size(),
                "weixinSupportCount", 0, "appSupportCount", sp.size(), "rank", rank);
    }
    static int supportsLeft(State st, Stu s) {
        String d = State.today(st.now());
        return (int) Math.max(0, st.limits.supportPerDay - st.supports.stream().filter(x -> x.userId == s.id && State.today(x.time).equals(d)).count());
    }

    static List<Object> recs(State st, int type) {
        return st.recommends.stream().filter(x -> x.type == type).map(x -> m("id", x.id, "type", x.type, "title", x.title, "name", x.title,
                "imageUrl", x.imageUrl, "photo", x.imageUrl, "remark", x.remark, "subjectId", x.subjectId)).collect(Collectors.toList());
    }

    static String dayKey(State st, Stu s) { return s.id + ":" + State.today(st.now()); }
    /** Today's counts: logins, word challenges, supports given, supports received, challenge entries. */
    static int[] dayCounts(State st, Stu s) {
        String d = State.today(st.now());
        Set<Integer> mine = st.submits.stream().filter(b -> b.userId == s.id).map(b -> b.submitId).collect(Collectors.toSet());
        return new int[]{s.loginDays.contains(d) ? 1 : 0,
                (int) abilities(st, s.id, null).stream().filter(a -> State.today(a.time).equals(d)).count(),
                (int) st.supports.stream().filter(x -> x.userId == s.id && State.today(x.time).equals(d)).count(),
                (int) st.supports.stream().filter(x -> mine.contains(x.submitId) && State.today(x.time).equals(d)).count(),
                (int) st.submits.stream().filter(b -> b.userId == s.id && State.today(b.updateTime).equals(d)).count()};
    }
    static boolean[] dayDone(State st, Stu s) {
        int[] n = dayCounts(st, s);
        return new boolean[]{n[0] >= 1, n[1] >= 3, n[2] >= 3, n[3] >= 1, n[4] >= 1};
    }
    static int dayPoint(State st, Stu s) {
        String t = st.dayTasks.getOrDefault(dayKey(st, s), "00000");
        int p = 0;
        for (int i = 0; i < 5; i++) if (t.charAt(i) == '1') p += st.daily.points[i];
        return p;
    }

    static int medalCount(State st, Stu s, Medal md) {
        switch (md.metric) {
            case "homework": return (int) st.tasks.stream().filter(t -> t.studentId == s.id && t.finished).count();
            case "words": return (int) st.learned.stream().filter(w -> w.studentId == s.id).count();
            default: return (int) st.submits.stream().filter(b -> b.userId == s.id).count();
        }
    }
    /** Per tier: 0 not reached, 1 reached and not yet claimed, 2 claimed. */
    static int[] medalFlags(State st, Stu s, Medal md) {
        int n = medalCount(st, s, md);
        int[] claimed = st.medalClaims.getOrDefault(s.id + ":" + md.id, new int[3]), f = new int[3];
        for (int i = 0; i < 3; i++) f[i] = claimed[i] == 1 ? 2 : n >= md.tiers[i] ? 1 : 0;
        return f;
    }
    static int unclaimed(State st, Stu s) {
        int n = 0;
        for (Medal md : st.medals) for (int f : medalFlags(st, s, md)) if (f == 1) n++;
        return n;
    }
    static int medalSum(State st, Stu s) {
        int n = 0;
        for (Medal md : st.medals) if ("homework".equals(md.metric)) for (int f : medalFlags(st, s, md)) if (f > 0) n++;
        return n;
    }

    static java.util.stream.Stream<Task> circle(State st) {
        return st.tasks.stream().filter(t -> t.finished && !t.hidden && st.stu(t.studentId) != null).sorted((a, b) -> Long.compare(b.updateTime, a.updateTime));
    }
    static String yearOf(State st, Task t) { Clazz c = st.clazz(st.hw(t.homeworkId).classId); return c == null ? null : c.clsYear; }
    static Task post(State st, int id) {
        Task t = st.task(id);
        if (t == null || t.hidden || !t.finished) throw err("该作业已删除");
        return t;
    }
    static long circleNew(State st, Stu s) { return circle(st).filter(t -> t.studentId != s.id && t.updateTime > s.lastCircleView).count(); }

    static Act act(State st, int id) { return st.actworks.stream().filter(a -> a.id == id).findFirst().orElseThrow(() -> err("活动不存在")); }
    static Object act(State st, Act a) {
        return m("id", a.id, "title", a.title, "actCoverUrl", a.actCoverUrl, "startTime", State.sec(st.at(a.startDay)), "endTime", State.sec(st.at(a.endDay)),
                "items", st.items(a.items));
    }
}
