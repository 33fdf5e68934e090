// Stand-in for the school's own server (the app's BusizService backend), which can't be had here:
// auth/*, finance/*, user/*, app/*, lesson/*, class/*, message/*, pushtoken, system/reportLog,
// delete/user, invite/useCode. Every answer is computed from State and the request.
package stubserver;

import com.google.gson.JsonObject;
import stubserver.State.*;
import stubserver.StubServer.Ctx;
import stubserver.StubServer.Handler;

import java.util.*;
import java.util.stream.Collectors;

import static stubserver.State.empty;
import static stubserver.State.m;
import static stubserver.StubServer.err;

/**
 * Maps each route name to a handler lambda that works on the one shared State passed to register,
 * so every route reads and changes the same students, orders, requests and logs. A handler reads
 * request fields through Ctx (s for text, i for numbers) and finds the caller with c.me(). It
 * rejects a request by throwing err with a message, and otherwise returns a map built by m, or
 * null. SMS codes are kept for ten minutes, and checkSms removes a code once it has been used.
 * Leave, lesson swap and class change requests are stored with state 0, and cancel accepts only a
 * request still at 0. The static helpers below build tokens, orders, requests, paging slices,
 * version comparisons and the JSON shapes that several routes share.
 */
class Api {
    static final Random RND = new Random();

    static void register(Map<String, Handler> r, State st) {
        // ---- auth
        r.put("auth/sendSMSCode", c -> {
            String phone = c.s("phoneNumber");
            if (phone == null || !phone.matches("1\\d{10}")) throw err("手机号格式不正确");
            String code = String.format("%06d", RND.nextInt(1_000_000));
            st.smsCodes.put(phone, new String[]{code, String.valueOf(st.now() + 10 * 60_000)});
            st.lastSms.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return null;
        });
        r.put("auth/verifySMSCode", c -> { checkSms(st, c.s("phoneNumber"), c.s("smsCode"), false); return null; });
        r.put("auth/login", c -> {
            Stu s = st.stuByName(String.valueOf(c.s("username")));
            if (s == null) throw err("该手机号未注册");
            if (!s.password.equalsIgnoreCase(String.valueOf(c.s("password")))) throw err("密码错误");
            return st.student(s, login(st, s));
        });
        r.put("auth/logout", c -> { c.me(); st.tokens.remove(c.token); return null; });
        r.put("auth/register", c -> {
            String phone = c.s("username"), pwd = c.s("password");
            if (phone == null || !phone.matches("1\\d{10}")) throw err("手机号格式不正确");
            if (st.stuByName(phone) != null) throw err("该手机号已注册");
            if (empty(pwd)) throw err("密码不能为空");
            checkSms(st, phone, c.s("smsCode"), true);
            Stu s = new Stu();
            s.id = st.next();
            s.username = phone; s.password = pwd; s.avatarUrl = "@/static/avatar_placeholder%402x.png"; s.created = st.now();
            st.students.add(s);
            return st.student(s, login(st, s));
        });
        r.put("auth/user", c -> st.student(c.me(), c.token));
        r.put("auth/changePassword", c -> {
            Stu s = st.stuByName(String.valueOf(c.s("username")));
            if (s == null) throw err("用户不存在");
            if (!s.password.equalsIgnoreCase(String.valueOf(c.s("oldPassword")))) throw err("原密码错误");
            if (empty(c.s("newPassword"))) throw err("新密码不能为空");
            s.password = c.s("newPassword");
            return null;
        });
        r.put("auth/findPassword", c -> {
            Stu s = st.stuByName(String.valueOf(c.s("phoneNumber")));
            if (s == null) throw err("该手机号未注册");
            if (empty(c.s("password"))) throw err("密码不能为空");
            checkSms(st, s.username, c.s("smsCode"), true);
            s.password = c.s("password");
            return null;
        });
        r.put("auth/updateUserInfo", c -> {
            Stu s = c.me();
            if (!empty(c.s("avatarUrl"))) s.avatarUrl = c.s("avatarUrl");
            if (!empty(c.s("nickname"))) {
                // a change from the profile screen (canModifyName 1) uses one of the changes allowed; the app refuses at 2
                boolean counted = c.i("canModifyName") == 1 && !c.s("nickname").equals(s.nickname);
                if (counted && s.canModifyName >= 2) throw err("修改次数已用完，有问题联系老师哦");
                if (counted) s.canModifyName++;
                s.nickname = c.s("nickname");
            }
            if (c.i("gender") != 0) s.gender = c.i("gender");
            if (!empty(c.s("grade"))) s.grade = c.s("grade");
            if (!empty(c.s("sharename"))) s.sharename = c.s("sharename");
            return null;
        });
        r.put("delete/user", c -> {
            Stu s = st.stuByName(String.valueOf(c.s("username")));
            if (s == null) throw err("用户不存在");
            if (!s.password.equalsIgnoreCase(String.valueOf(c.s("password")))) throw err("密码错误");
            checkSms(st, s.username, c.s("smsCode"), true);
            st.students.remove(s);
            st.tokens.values().removeIf(v -> v.equals(String.valueOf(s.id)));
            return null;
        });

        // ---- purchase check and billing (billing never marks an order paid; tests use State.markPaid)
        r.put("finance/getServerState", c -> {
            Stu s = c.me();
            int basic = st.paid(s.id, "basic") ? 1 : 0, adv = st.paid(s.id, "advance") ? 1 : 0;
            return m("state", adv == 1 ? 2 : basic == 1 ? 1 : s.state, "basicServiceState", basic, "advanceServiceState", adv);
        });
        r.put("finance/getServerBuyInfo", c -> m("buyState", st.paid(c.me().id, "advance") ? 1 : 0, "advanceServer", st.advanceServer, "basicServerList", st.basicServerList));
        r.put("finance/doServerPay", c -> {
            Stu s = c.me();
            int id = c.i("serverId");
            Server sv = "1".equals(c.s("type")) ? st.basicServerList.stream().filter(x -> x.serverId == id).findFirst().orElse(null)
                    : st.advanceServer.serverId == id ? st.advanceServer : null;
            if (sv == null) throw err("服务不存在");
            Order o = order(st, s, "1".equals(c.s("type")) ? "basic" : "advance", sv.price);
            o.serverId = id;
            return pay(st, o);
        });
        r.put("finance/doLessonPay", c -> {
            Stu s = c.me();
            Clazz cl = st.clazz(c.i("classId"));
            Subject sb = st.subject(c.i("subjectId"));
            if (cl == null || sb == null) throw err("课程不存在");
            Order o = order(st, s, "lesson", st.price(sb, c.s("location") != null ? c.s("location") : cl.location));
            o.classId = cl.id; o.subjectId = sb.id; o.location = c.s("location");
            return pay(st, o);
        });
        r.put("finance/payResultQuery", c -> {
            Order o = st.order(String.valueOf(c.s("payBizOrderNum")));
            if (o == null || o.studentId != c.me().id) throw err("订单不存在");
            return m("state", o.paid ? 3 : 0);
        });
        r.put("finance/getSubjectTestState", c -> {
            Stu s = c.me();
            Subject sb = st.subject(c.i("subjectId"));
            if (sb == null) throw err("课程不存在");
            boolean bought = st.orders.stream().anyMatch(o -> o.studentId == s.id && o.paid && o.subjectId == sb.id)
                    || (st.clazz(s.classId) != null && st.clazz(s.classId).subjectId == sb.id);
            // -1 test to be booked, 4 no test needed: trial lesson to book, 5 sign-up received
            boolean signed = st.enrollments.stream().anyMatch(e -> e.get("studentId").getAsInt() == s.id && e.has("subjectId") && e.get("subjectId").getAsInt() == sb.id);
            return m("state", signed ? 5 : sb.needtest == 1 ? -1 : 4, "buyState", bought ? 1 : 0, "expireTime", 0);
        });
        r.put("finance/searchStudentLessonList", c -> m("classList", st.classes.stream()
                .filter(x -> empty(c.s("location")) || x.location.equals(c.s("location")))
                .filter(x -> c.i("level") <= 0 || x.level == c.i("level") - 1).filter(x -> c.i("classType") <= 0 || x.classType == c.i("classType"))
                .map(st::classSubject).collect(Collectors.toList())));
        r.put("finance/getStudentLessonPage", c -> {
            String loc = c.s("location");
            Map<String, Object> p = m("classType", 0, "location", loc, "grade", c.s("grade"));
            for (int t = 1; t <= 4; t++) {
                int ty = t;
                p.put("type" + t + "List", st.classes.stream().filter(x -> x.classType == ty && (empty(loc) || x.location.equals(loc)))
                        .map(st::classSubject).collect(Collectors.toList()));
            }
            return p;
        });
        r.put("finance/addEnrollInfo", c -> {
            if (st.clazz(c.i("classId")) == null) throw err("班级不存在");
            if (empty(c.s("name")) || empty(c.s("phone"))) throw err("请填写姓名和电话");
            JsonObject e = c.body.deepCopy();
            e.addProperty("studentId", c.me().id);
            st.enrollments.add(e);
            return null;
        });
        r.put("finance/getMyChargeList", c -> {
            Stu s = c.me();
            Clazz cl = st.clazz(s.classId);
            List<Object> l = new ArrayList<>();
            if (cl != null) l.add(charge(st, cl.id, st.subject(cl.subjectId), cl.location, 0, st.now()));
            return m("list", l);
        });
        r.put("finance/getMyChargeHistoryList", c -> {
            Stu s = c.me();
            return m("list", st.orders.stream().filter(o -> o.studentId == s.id && o.paid && o.subjectId > 0)
                    .map(o -> charge(st, o.classId, st.subject(o.subjectId), o.location, o.price, o.time)).collect(Collectors.toList()));
        });

        // ---- user
        r.put("user/getExtraChooseInfo", c -> m("cityList", st.cities.stream().map(x -> m("name", x.name, "schoolList", x.schoolList)).collect(Collectors.toList()),
                "gradeList", st.gradeList));
        r.put("user/submitStudentExtra", c -> {
            Stu s = c.me();
            String city = c.s("city"), school = c.s("school"), grade = st.gradeKey(c.s("grade"));
            City ct = st.city(empty(city) ? String.valueOf(s.citySet) : city);
            if (!empty(city) && ct == null) throw err("不支持的城市");
            if (!empty(school) && (ct == null || !ct.schoolList.contains(school))) throw err("请选择所在城市的学校");
            if (!empty(grade) && st.gradeName(grade) == null) throw err("年级不存在");
            if (!empty(city)) { if (!city.equals(s.citySet) && empty(school)) s.schoolSet = null; s.citySet = city; }
            if (!empty(school)) s.schoolSet = school;
            if (!empty(grade)) s.gradeSet = grade;
            return null;
        });
        r.put("user/getStarRank", c -> starRank(st, c.me(), true));
        r.put("user/getStarRankTerm", c -> starRank(st, c.me(), false));
        r.put("user/getStarLogs", c -> {
            Stu me = c.me();
            int sid = c.i("studentId", me.id), type = c.i("logType");
            List<StarLog> ls = st.starLogs.stream().filter(l -> l.studentId == sid && (type == 0 || (type == 1) == (l.count > 0)))
                    .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
            Map<String, List<StarLog>> byDay = new LinkedHashMap<>();
            for (StarLog l : ls) byDay.computeIfAbsent(State.today(l.time), k -> new ArrayList<>()).add(l);
            List<Object> days = new ArrayList<>();
            byDay.forEach((d, l) -> days.add(m("starLogDate", d, "dayStarSum", String.valueOf(l.stream().mapToInt(x -> x.count).sum()),
                    "starLogs", l.stream().map(x -> m("starLogDesc", x.desc, "starCount", (x.count > 0 ? "+" : "") + x.count)).collect(Collectors.toList()))));
            return m("list", page(days, c));
        });

        // ---- app
        r.put("app/getUpgradeInfo", c -> {
            Upgrade u = st.upgrade;
            if (u.os != c.i("os") || u.type != c.i("type")) return null;
            if (compare(u.version, String.valueOf(c.s("version"))) <= 0) return null;
            return m("appName", u.appName, "appVersion", u.version, "appUrl", u.apk, "upgradeDes", u.upgradeDes, "upgradeType", u.upgradeType);
        });

        // ---- lessons: leave, swap, class change (requests stay pending: state 0)
        r.put("lesson/absentCandidateInfo", c -> {
            Stu s = c.me();
            Clazz cl = st.clazz(s.classId);
            int next = cl == null ? -1 : st.nextIndex(cl);
            Req ex = pending(st, st.absents, s);
            long used = st.absents.stream().filter(a -> a.studentId == s.id).count();
            boolean ok = next >= 0 && used < st.limits.absent;
            return m("support", ok ? 1 : 0, "msg", cl == null ? "您还没有班级" : next < 0 ? "没有可请假的课程" : ok ? "" : "本学期请假次数已用完",
                    "absentCount", used, "myNextLesson", st.lessonJson(cl, next), "exist", ex == null ? null : absentPair(st, ex));
        });
        r.put("lesson/addAbsent", c -> {
            Stu s = c.me();
            Clazz cl = st.clazz(c.i("classId"));
            int idx = c.i("index");
            if (cl == null || cl.id != s.classId) throw err("只能为自己班级的课程请假");
            if (idx < 0 || idx >= cl.lessonCount || st.lessonTime(cl, idx) <= st.now()) throw err("该课程已开始，不能请假");
            if (empty(c.s("remark"))) throw err("请填写请假原因");
            if (st.absents.stream().anyMatch(a -> a.studentId == s.id && a.fromClassId == cl.id && a.fromIndex == idx)) throw err("该课程已请假");
            if (st.absents.stream().filter(a -> a.studentId == s.id).count() >= st.limits.absent) throw err("本学期请假次数已用完");
            Req a = req(st, s, cl.id, idx, 0, 0);
            a.remark = c.s("remark");
            st.absents.add(a);
            return absentPair(st, a);
        });
        r.put("lesson/cancelAbsent", c -> { cancel(st.absents, c.me(), c.i("absentId")); return null; });
        r.put("lesson/exchangeCandidateInfo", c -> {
            Stu s = c.me();
            Clazz cl = st.clazz(s.classId);
            int next = cl == null ? -1 : st.nextIndex(cl);
            long used = st.swaps.stream().filter(a -> a.studentId == s.id).count();
            int remain = (int) Math.max(0, st.limits.lessonExchange - used);
            List<Object> choose = new ArrayList<>();
            if (cl != null) for (Clazz o : st.classes)
                if (o.id != cl.id && o.subjectId == cl.subjectId) for (int i = 0; i < o.lessonCount; i++) {
                    long t = st.lessonTime(o, i);
                    if (t > st.now() && t < st.now() + 14 * 86400000L) choose.add(st.lessonJson(o, i));
                }
            Req ex = pending(st, st.swaps, s);
            return m("support", next >= 0 && remain > 0 ? 1 : 0, "msg", cl == null ? "您还没有班级" : remain > 0 ? "" : "本学期调课次数已用完",
                    "transCount", used, "myNextLesson", st.lessonJson(cl, next), "chooseNextLessonList", choose,
                    "exist", ex == null ? null : swapPair(st, ex), "lessonExchangeRemain", remain, "classExchangeRemain", classRemain(st, s));
        });
        r.put("lesson/addExchange", c -> {
            Stu s = c.me();
            Clazz from = st.clazz(c.i("fromClassId")), to = st.clazz(c.i("toClassId"));
            int fi = c.i("fromIndex"), ti = c.i("toIndex");
            if (from == null || from.id != s.classId || to == null || to.id == from.id) throw err("请选择其他班级的课程");
            if (st.lessonTime(from, fi) <= st.now() || ti < 0 || ti >= to.lessonCount || st.lessonTime(to, ti) <= st.now()) throw err("课程已开始，不能调课");
            if (pending(st, st.swaps, s) != null) throw err("您已有一个调课申请");
            if (st.swaps.stream().filter(a -> a.studentId == s.id).count() >= st.limits.lessonExchange) throw err("本学期调课次数已用完");
            if (st.lessonCount(to, ti) >= to.maxStudentsCount) throw err("该课程已满员");
            Req a = req(st, s, from.id, fi, to.id, ti);
            st.swaps.add(a);
            return swapPair(st, a);
        });
        r.put("lesson/cancelExchange", c -> { cancel(st.swaps, c.me(), c.i("exchangeId")); return null; });
        r.put("lesson/classExchangeCandidateInfo", c -> {
            Stu s = c.me();
            Clazz cl = st.clazz(s.classId);
            int remain = classRemain(st, s);
            Req ex = st.classChanges.stream().filter(a -> a.studentId == s.id && a.state == 0 && !a.waiting).findFirst().orElse(null);
            List<Object> choose = cl == null ? List.of() : st.classes.stream().filter(o -> o.id != cl.id && o.subjectId == cl.subjectId && st.nextIndex(o) >= 0)
                    .map(o -> st.lessonJson(o, st.nextIndex(o))).collect(Collectors.toList());
            long used = st.swaps.stream().filter(a -> a.studentId == s.id).count();
            return m("support", cl != null && remain > 0 ? 1 : 0, "msg", cl == null ? "您还没有班级" : remain > 0 ? "" : "本学期换班次数已用完",
                    "transCount", st.classChanges.stream().filter(a -> a.studentId == s.id && !a.waiting).count(),
                    "myClass", cl == null ? null : st.lessonJson(cl, Math.max(0, st.nextIndex(cl))), "exist", ex == null ? null : classPair(st, ex),
                    "chooseClassList", choose, "classExchangeRemain", remain, "lessonExchangeRemain", Math.max(0, st.limits.lessonExchange - used));
        });
        r.put("lesson/addClassExchange", c -> {
            Stu s = c.me();
            Clazz to = checkClassChange(st, s, c);
            if (st.classStudents(to.id).size() >= to.maxStudentsCount) throw err("该班级已满员，可提交等位申请");
            Req a = req(st, s, s.classId, 0, to.id, 0);
            st.classChanges.add(a);
            return classPair(st, a);
        });
        r.put("lesson/cancelClassExchange", c -> { cancel(st.classChanges, c.me(), c.i("classExchangeId")); return null; });
        r.put("lesson/submitClassExchangeWithNoSeat", c -> {
            Stu s = c.me();
            Clazz to = checkClassChange(st, s, c);
            Req a = st.classChanges.stream().filter(x -> x.studentId == s.id && x.waiting && x.toClassId == to.id).findFirst().orElse(null);
            if (a == null) { a = req(st, s, s.classId, 0, to.id, 0); a.waiting = true; st.classChanges.add(a); }
            Req me = a;
            return m("waitCount", st.classChanges.stream().filter(x -> x.waiting && x.toClassId == to.id && x.id <= me.id).count());
        });

        // ---- classes
        r.put("class/classes", c -> m("list", st.classes.stream().filter(x -> c.get("trial") == null || x.trial == c.i("trial"))
                .map(x -> st.classInfo(x, false)).collect(Collectors.toList())));
        r.put("class/detail", c -> {
            Clazz cl = st.clazz(c.i("id"));
            if (cl == null) throw err("班级不存在");
            return st.classInfo(cl, true);
        });
        r.put("class/enroll", c -> {
            Stu s = c.me();
            if (c.i("classId") != 0 && st.clazz(c.i("classId")) == null) throw err("班级不存在");
            if (!empty(c.s("nickname"))) s.nickname = c.s("nickname");
            if (c.i("gender") != 0) s.gender = c.i("gender");
            if (!empty(c.s("grade"))) s.grade = c.s("grade");
            JsonObject e = c.body.deepCopy();
            e.addProperty("studentId", s.id);
            st.enrollments.add(e);
            if (s.classId == 0) s.enrolled = Math.max(1, c.i("classId"));
            return null;
        });

        // ---- messages and notices
        r.put("message/comments", c -> {
            Stu s = c.me();
            List<Comment> l = myComments(st, s);
            s.lastCommentView = st.now();
            return m("list", l.stream().map(x -> st.commentJson(x, true)).collect(Collectors.toList()));
        });
        r.put("message/updateCount", c -> { Stu s = c.me(); return m("count", myComments(st, s).stream().filter(x -> x.time > s.lastCommentView).count()); });
        r.put("message/noticeMessages", c -> { Stu s = c.me(); return m("list", notices(st, s).stream().map(n -> notice(st, n)).collect(Collectors.toList())); });
        r.put("message/noticeMessage", c -> {
            Stu s = c.me();
            Notice n = notices(st, s).stream().filter(x -> x.id == c.i("id")).findFirst().orElseThrow(() -> err("通知不存在"));
            st.noticeRead.add(s.id + ":" + n.id);
            return notice(st, n);
        });
        r.put("message/delNoticeMessages", c -> {
            Stu s = c.me();
            Notice n = notices(st, s).stream().filter(x -> x.id == c.i("msgId")).findFirst().orElseThrow(() -> err("通知不存在"));
            st.noticeDeleted.add(s.id + ":" + n.id);
            return null;
        });

        // ---- misc
        r.put("pushtoken/update", c -> {
            Stu s = c.me();
            if (c.i("userId") != s.id) throw err("用户不匹配");
            s.pushToken = c.s("pushToken"); s.clientType = c.i("clientType");
            return null;
        });
        r.put("system/reportLog", c -> {
            if (empty(c.s("log"))) throw err("日志为空");
            st.reportLogs.add(c.s("title") + ": " + c.s("log"));
            return null;
        });
        r.put("invite/useCode", c -> {
            Stu s = c.me();
            String code = String.valueOf(c.s("code")).trim().toUpperCase();
            Stu from = st.students.stream().filter(x -> code.equals("M" + (1000 + x.id))).findFirst().orElse(null);
            if (from == null) throw err("邀请码无效");
            if (from.id == s.id) throw err("不能使用自己的邀请码");
            if (!st.usedInvites.add(String.valueOf(s.id))) throw err("您已使用过邀请码");
            st.addStars(from.id, 5, "邀请奖励");
            return null;
        });
    }

    static String login(State st, Stu s) {
        String t = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(t, String.valueOf(s.id));
        s.loginDays.add(State.today(st.now()));
        return t;
    }

    static void checkSms(State st, String phone, String code, boolean use) {
        String[] c = phone == null ? null : st.smsCodes.get(phone);
        if (c == null || code == null || !c[0].equals(code.trim())) throw err("验证码错误");
        if (Long.parseLong(c[1]) < st.now()) throw err("验证码已过期，请重新获取");
        if (use) st.smsCodes.remove(phone);
    }

    static Order order(State st, Stu s, String kind, int price) {
        Order o = new Order();
        o.id = "P" + st.now() + st.next(); o.studentId = s.id; o.kind = kind; o.price = price; o.time = st.now();
        st.orders.add(o);
        return o;
    }
    /** WeChat prepay parameters for the order: the WeChat SDK stand-in can't pay them, so the order stays unpaid. */
    static Object pay(State st, Order o) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        return m("appId", "", "partnerId", "", "prepayId", "wx" + o.id, "nonceStr", nonce, "timeStamp", String.valueOf(o.time / 1000),
                "packageInfo", "Sign=WXPay", "signType", "MD5", "paySign", Integer.toHexString((o.id + nonce).hashCode()), "payBizOrderNum", o.id);
    }
    /** A charge item is a class (its id is the class id, which doLessonPay takes back) of a subject. */
    static Object charge(State st, int classId, Subject s, String loc, int price, long time) {
        return m("id", classId, "subjectId", s.id, "subjectName", s.name, "classtype", s.classtype, "remark", s.remark, "description", s.description,
                "count", s.count, "trail", s.trail, "location", loc, "priceconfigDto", s.priceconfigDto, "createtime", time, "price", price > 0 ? price : st.price(s, loc));
    }

    /** By the stars a student has now (owned), or by those gained this term. */
    static List<Object> starRank(State st, Stu me, boolean owned) {
        List<Stu> l = me.classId > 0 ? st.classStudents(me.classId) : st.students;
        return l.stream().sorted(Comparator.comparingInt((Stu s) -> owned ? st.stars(s.id) : st.termStars(s.id)).reversed())
                .map(s -> m("medalSupermanSum", Api2.medalSum(st, s), "starCount", owned ? st.stars(s.id) : st.termStars(s.id),
                        "nickName", s.nickname, "avatar", s.avatarUrl, "userId", s.id)).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> l, Ctx c) {
        int size = c.i("pageNum", 20), no = Math.max(1, c.i("pageNo", 1));
        if (size <= 0) return l;
        int from = Math.min(l.size(), (no - 1) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
    static int num(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (Exception e) { return 0; } }

    static Req req(State st, Stu s, int fc, int fi, int tc, int ti) {
        Req a = new Req();
        a.id = st.next(); a.studentId = s.id; a.fromClassId = fc; a.fromIndex = fi; a.toClassId = tc; a.toIndex = ti; a.time = st.now();
        return a;
    }
    /** The student's request for a lesson still to come. */
    static Req pending(State st, List<Req> l, Stu s) {
        return l.stream().filter(a -> a.studentId == s.id && st.lessonTime(st.clazz(a.fromClassId), a.fromIndex) > st.now()).reduce((a, b) -> b).orElse(null);
    }
    static void cancel(List<Req> l, Stu s, int id) {
        Req a = l.stream().filter(x -> x.id == id && x.studentId == s.id).findFirst().orElseThrow(() -> err("申请不存在"));
        if (a.state != 0) throw err("抱歉，当前无法取消");
        l.remove(a);
    }
    static Object absentPair(State st, Req a) {
        return m("state", a.state, "lesson", st.lessonJson(st.clazz(a.fromClassId), a.fromIndex), "remark", a.remark, "status", 1, "absentId", a.id, "user", st.avatar(a.studentId));
    }
    static Object swapPair(State st, Req a) {
        return m("state", a.state, "oldLesson", st.lessonJson(st.clazz(a.fromClassId), a.fromIndex), "newLesson", st.lessonJson(st.clazz(a.toClassId), a.toIndex),
                "status", 1, "exchangeId", a.id, "user", st.avatar(a.studentId));
    }
    static Object classPair(State st, Req a) {
        Clazz f = st.clazz(a.fromClassId), t = st.clazz(a.toClassId);
        return m("state", a.state, "oldClass", st.lessonJson(f, f == null ? -1 : Math.max(0, st.nextIndex(f))),
                "newClass", st.lessonJson(t, Math.max(0, st.nextIndex(t))), "classExchangeId", a.id, "user", st.avatar(a.studentId));
    }
    static int classRemain(State st, Stu s) {
        return (int) Math.max(0, st.limits.classExchange - st.classChanges.stream().filter(a -> a.studentId == s.id && !a.waiting).count());
    }
    static Clazz checkClassChange(State st, Stu s, Ctx c) {
        Clazz to = st.clazz(c.i("toClassId"));
        if (s.classId == 0) throw err("您还没有班级");
        if (c.i("fromClassId") != s.classId) throw err("只能从自己的班级换出");
        if (to == null || to.id == s.classId) throw err("请选择其他班级");
        if (st.classChanges.stream().anyMatch(a -> a.studentId == s.id && a.state == 0 && !a.waiting)) throw err("您已有一个换班申请");
        if (classRemain(st, s) <= 0) throw err("本学期换班次数已用完");
        return to;
    }

    /** Comments by others on my posts, and replies to my comments, newest first. */
    static List<Comment> myComments(State st, Stu s) {
        Set<Integer> mine = st.comments.stream().filter(x -> x.userId == s.id).map(x -> x.id).collect(Collectors.toSet());
        return st.comments.stream().filter(x -> x.userId != s.id && !x.deleted).filter(x -> {
            Task t = st.task(x.taskId);
            return (t != null && t.studentId == s.id) || mine.contains(x.originalCommentId);
        }).sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
    }
    static List<Notice> notices(State st, Stu s) {
        return st.notices.stream().filter(n -> (n.classId == 0 || n.classId == s.classId) && !st.noticeDeleted.contains(s.id + ":" + n.id))
                .sorted((a, b) -> Long.compare(b.time, a.time)).collect(Collectors.toList());
    }
    static Object notice(State st, Notice n) { return m("id", n.id, "user", st.user(n.teacherId), "time", n.time, "title", n.title, "items", n.items); }
}
