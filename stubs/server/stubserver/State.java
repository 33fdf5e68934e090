// Stand-in for the school's own server (the app's BusizService backend), which can't be had here:
// the state it keeps (loaded from stubs/server/data.json) and the JSON views it computes from it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

/**
 * Holds the records that Gson reads from a JSON file, together with lists and maps filled while
 * running, and turns them into ordered maps for JSON replies. After loading, init turns each
 * record's day offset into epoch milliseconds counted from base, the start time; a day of -1.5,
 * for example, falls 36 hours before base. The single-record look-ups scan their list in order and
 * give null when nothing matches. tasksOf adds any missing homework tasks when it is called, and
 * hwStats and student reach it.
 */
public class State {
    public static class City { public String name, priceKey; public List<String> schoolList = new ArrayList<>(); }
    public static class Teacher { public int id, gender, isrecommend; public String username, nickname, avatarUrl, photo, portrait, remark, description; }
    public static class Stu {
        public int id, gender, classId, canModifyName = 1, stuLabel, state, clientType, enrolled;
        public String username, password, nickname = "", avatarUrl, citySet, schoolSet, gradeSet, grade, sharename, wordLevel = "VMTE", stuRemark, pushToken;
        public long lastCircleView, lastCommentView, created;
        public int medalNoticeSeen;
        public Set<String> loginDays = new HashSet<>();
    }
    public static class Subject { public int id, level, count, classtype, trail, needtest; public String name, description, remark; public JsonObject priceconfigDto; }
    public static class Clazz {
        public int id, subjectId, teacherId, roomId, roomMaxCount, maxStudentsCount, level, classType, trial, tryType, isRecommend, weekType, lessonCount;
        public String name, location, room, clsYear, startTime, endTime;
    }
    public static class Server { public int serverId, price; public String name, paytype; }
    public static class Order { public String id, kind, location; public int studentId, serverId, classId, subjectId, price; public boolean paid; public double day; public long time; }
    public static class Serial { public String title; public int sort, after; }
    public static class Hw {
        public int id, classId, teacherId, level, style, category, limitTimes, videoCount, pictureCount, examType;
        public String typeName, formTag, relateUrl; public JsonArray items, otherItem, tags; public Serial serial; public double day; public long time;
    }
    public static class Task {
        public int id, homeworkId, studentId, score = -1, curPicCount, curVideoCount, isRedo;
        public boolean finished, hidden; public String videoUrl, content; public List<String> images = new ArrayList<>();
        public double day; public long time, updateTime;
    }
    public static class Msg { public int id, taskId, fromUser, toUser, type, unread, isDelete; public String content, attributes; public double day; public long time; }
    public static class Comment { public int id, taskId, userId, originalCommentId; public String content; public boolean deleted; public double day; public long time; }
    public static class Like { public int taskId, userId; }
    public static class Word { public int id, topTypeId, subTypeId; public String english, chinese, wordMark, wordSample, type; }
    public static class StuWord { public int studentId, wordId, count; public String type; public long time; }
    public static class Ability { public int studentId, count, type; public String vocabType, relateId; public double day; public long time; }
    public static class Chal {
        public int ctaskId, taskType, limitTimes, visiableType; public String title, content; public double startDay, endDay;
        public List<Integer> classids = new ArrayList<>(), studentids = new ArrayList<>(); public JsonObject award; public JsonArray readItem, extItem;
    }
    /** state: 0 under review, 1 passed, 2 refused (remark tells why). */
    public static class Submit { public int submitId, ctaskId, userId, taskType, wordCount, timeCost, state; public String videoUrl, remark; public double day; public long time, updateTime; }
    public static class Support { public int submitId, userId; public double day; public long time; }
    public static class Award { public int id, price; public String name, imageUrl; }
    public static class Exch { public int id, studentId, awardId, state, teacherId; public double day; public long time; }
    public static class StarLog { public int studentId, count; public String desc; public double day; public long time; }
    public static class Medal { public int id; public String medalType, metric, medalDesc; public int[] tiers; }
    public static class Notice { public int id, teacherId, classId; public String title; public JsonArray items; public double day; public long time; }
    public static class Rec { public int id, type, subjectId; public String title, imageUrl, remark; }
    public static class Act { public int id; public String title, actCoverUrl; public double startDay, endDay; public JsonArray items; }
    public static class ActRec { public int id, actId, studentId, actTimes; public String actUrl; public long time; }
    public static class Upgrade { public int os, type, versionCode, upgradeType; public String appName, version, upgradeDes, apk; }
    public static class Daily { public int[] points, boxStars; }
    public static class Limits { public int lessonExchange, classExchange, absent, supportPerDay; }
    /** A leave (absent), a lesson swap or a class change request: state 0 pending, 1 approved. */
    public static class Req { public int id, studentId, fromClassId, fromIndex, toClassId, toIndex, state; public boolean waiting; public String remark; public long time; }

    // data (from data.json)
    public List<City> cities; public JsonArray gradeList; public List<Teacher> teachers; public List<Stu> students; public List<Subject> subjects;
    public List<Clazz> classes; public Limits limits; public List<Server> basicServerList; public Server advanceServer; public List<Order> orders;
    public List<Hw> homeworks; public List<Task> tasks; public List<Msg> messages; public List<Comment> comments; public List<Like> likes;
    public List<Word> words; public List<String> wordLevels; public List<StuWord> learned, wrongWords; public List<Ability> abilityLogs;
    public List<Chal> challenges; public List<Submit> submits; public List<Support> supports; public List<Award> awards; public List<Exch> exchanges;
    public List<StarLog> starLogs; public List<Medal> medals; public Daily daily; public List<Notice> notices; public List<Rec> recommends;
    public List<String> welcomes; public List<Act> actworks; public List<ActRec> actRecords; public Upgrade upgrade;
    /** LeanCloud-era stored objects: class name > object id > fields (a file field is {"url": ...}). */
    public JsonObject leancloud;
    // kept at run time
    public List<Req> absents = new ArrayList<>(), swaps = new ArrayList<>(), classChanges = new ArrayList<>();
    public List<JsonObject> enrollments = new ArrayList<>();
    public List<String> reportLogs = new ArrayList<>();
    public Map<String, String> tokens = new HashMap<>();
    public Map<String, String[]> smsCodes = new HashMap<>();
    /** The last SMS code "sent" to each phone (tests read it). */
    public Map<String, String> lastSms = new HashMap<>();
    public Map<String, byte[]> oss = new HashMap<>();
    public Map<String, String> dayTasks = new HashMap<>(), dayAwards = new HashMap<>();
    public Map<String, int[]> medalClaims = new HashMap<>();
    public Set<String> noticeRead = new HashSet<>(), noticeDeleted = new HashSet<>(), usedInvites = new HashSet<>();
    public Map<String, String> converts = new HashMap<>(), baiduTokens = new HashMap<>();
    public long base = System.currentTimeMillis();
    int seq = 1000;

    static final Gson G = new Gson();
    static final ZoneId Z = ZoneId.systemDefault();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"), SEC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static State load(Reader r) {
        State s = G.fromJson(r, State.class);
        s.init();
        return s;
    }

    /** Reads the file named by -Dstub.data, else stubs/server/data.json, else /data.json on the classpath. */
    public static State load() throws Exception {
        Path p = Path.of(System.getProperty("stub.data", "stubs/server/data.json"));
        if (Files.exists(p)) try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) { return load(r); }
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)) { return load(r); }
    }

    void init() {
        for (Order o : orders) o.time = at(o.day);
        for (Hw h : homeworks) h.time = at(h.day);
        for (Task t : tasks) { t.time = at(t.day); t.updateTime = t.time; }
        int i = 1;
        for (Msg m : messages) { m.id = i++; m.time = at(m.day); }
        for (Comment c : comments) c.time = at(c.day);
        for (Ability a : abilityLogs) a.time = at(a.day);
        for (Submit b : submits) { b.time = at(b.day); b.updateTime = b.time; }
        for (Support b : supports) b.time = at(b.day);
        for (Exch e : exchanges) e.time = at(e.day);
        for (StarLog l : starLogs) l.time = at(l.day);
        for (Notice n : notices) n.time = at(n.day);
        for (Stu s : students) s.created = base - 30 * 86400000L;
    }

    long at(double day) { return base + (long) (day * 86400000L); }
    public long now() { return System.currentTimeMillis(); }
    int next() { return ++seq; }
    static String today(long t) { return DAY.format(Instant.ofEpochMilli(t).atZone(Z)); }
    static String sec(long t) { return SEC.format(Instant.ofEpochMilli(t).atZone(Z)); }

    /** Tests only: the billing stand-in never pays, so a test marks an order paid here. */
    public synchronized void markPaid(String orderId) {
        Order o = order(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        o.paid = true;
        if ("lesson".equals(o.kind) && o.classId > 0) { Stu s = stu(o.studentId); if (s != null && s.classId == 0) s.classId = o.classId; }
    }

    // ---- look-ups
    public Stu stu(int id) { return students.stream().filter(s -> s.id == id).findFirst().orElse(null); }
    public Stu stuByName(String u) { return students.stream().filter(s -> s.username.equals(u)).findFirst().orElse(null); }
    Teacher teacher(int id) { return teachers.stream().filter(t -> t.id == id).findFirst().orElse(null); }
    Clazz clazz(int id) { return classes.stream().filter(c -> c.id == id).findFirst().orElse(null); }
    Subject subject(int id) { return subjects.stream().filter(c -> c.id == id).findFirst().orElse(null); }
    Hw hw(int id) { return homeworks.stream().filter(h -> h.id == id).findFirst().orElse(null); }
    Task task(int id) { return tasks.stream().filter(t -> t.id == id).findFirst().orElse(null); }
    Word word(int id) { return words.stream().filter(w -> w.id == id).findFirst().orElse(null); }
    Chal chal(int id) { return challenges.stream().filter(c -> c.ctaskId == id).findFirst().orElse(null); }
    Submit submit(int id) { return submits.stream().filter(c -> c.submitId == id).findFirst().orElse(null); }
    public Order order(String id) { return orders.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null); }
    City city(String n) { return cities.stream().filter(c -> c.name.equals(n)).findFirst().orElse(null); }
    List<Stu> classStudents(int classId) { return students.stream().filter(s -> classId > 0 && s.classId == classId).collect(Collectors.toList()); }
    boolean paid(int sid, String kind) { return orders.stream().anyMatch(o -> o.studentId == sid && o.paid && kind.equals(o.kind)); }

    // ---- stars
    public int stars(int sid) { return starLogs.stream().filter(l -> l.studentId == sid).mapToInt(l -> l.count).sum(); }
    int termStars(int sid) { return starLogs.stream().filter(l -> l.studentId == sid && l.count > 0).mapToInt(l -> l.count).sum(); }
    void addStars(int sid, int count, String desc) {
        StarLog l = new StarLog(); l.studentId = sid; l.count = count; l.desc = desc; l.time = now(); starLogs.add(l);
    }

    // ---- homework tasks: every homework of a student's class has one task for that student
    List<Task> tasksOf(Stu s) {
        for (Hw h : homeworks)
            if (h.classId == s.classId && s.classId > 0 && tasks.stream().noneMatch(t -> t.homeworkId == h.id && t.studentId == s.id)) {
                Task t = new Task(); t.id = next(); t.homeworkId = h.id; t.studentId = s.id; t.time = h.time; t.updateTime = h.time; tasks.add(t);
            }
        return tasks.stream().filter(t -> t.studentId == s.id).collect(Collectors.toList());
    }
    Task taskFor(int hwId, int sid) { return tasks.stream().filter(t -> t.homeworkId == hwId && t.studentId == sid).findFirst().orElse(null); }
    int delay(Task t) { return !t.finished && now() > hw(t.homeworkId).time + 7 * 86400000L ? 1 : 0; }

    /** [0] not handed in, [1..5] scored with that many stars (0 counts as 1), [6] handed in, not yet scored. */
    List<Integer> hwStats(Stu s) {
        Integer[] h = {0, 0, 0, 0, 0, 0, 0};
        for (Task t : tasksOf(s)) h[!t.finished ? 0 : t.score < 0 ? 6 : Math.max(1, Math.min(5, t.score))]++;
        return Arrays.asList(h);
    }

    // ---- lessons: weekly on weekType (0 = Sunday), the first one four weeks before the server started
    LocalDate firstLesson(Clazz c) {
        LocalDate d = Instant.ofEpochMilli(base).atZone(Z).toLocalDate().minusDays(28);
        int dow = c.weekType == 0 ? 7 : c.weekType;
        while (d.getDayOfWeek().getValue() != dow) d = d.minusDays(1);
        return d;
    }
    long lessonTime(Clazz c, int i) { return LocalDateTime.of(firstLesson(c).plusWeeks(i), LocalTime.parse(c.startTime)).atZone(Z).toInstant().toEpochMilli(); }
    int nextIndex(Clazz c) { for (int i = 0; i < c.lessonCount; i++) if (lessonTime(c, i) > now()) return i; return -1; }
    int lessonCount(Clazz c, int i) {
        int n = classStudents(c.id).size();
        for (Req r : swaps) { if (r.toClassId == c.id && r.toIndex == i) n++; if (r.fromClassId == c.id && r.fromIndex == i) n--; }
        return n;
    }

    // ---- JSON views (field names of com.drabetor.english.meta.resp)
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    Map<String, Object> user(int id) {
        Stu s = stu(id);
        if (s != null) return m("id", s.id, "username", s.username, "phoneNumber", s.username, "nickname", s.nickname, "avatarUrl", s.avatarUrl, "gender", s.gender, "sharename", s.sharename);
        Teacher t = teacher(id);
        if (t != null) return m("id", t.id, "username", t.username, "phoneNumber", t.username, "nickname", t.nickname, "avatarUrl", t.avatarUrl, "gender", t.gender);
        return m("id", id, "nickname", "已注销用户", "avatarUrl", "@/static/avatar_placeholder%402x.png");
    }
    Map<String, Object> avatar(int id) { Map<String, Object> u = user(id); return m("id", id, "nickname", u.get("nickname"), "avatarUrl", u.get("avatarUrl")); }

    Map<String, Object> classInfo(Clazz c, boolean withStudents) {
        if (c == null) return null;
        List<Stu> st = classStudents(c.id);
        List<Long> sched = new ArrayList<>();
        for (int i = 0; i < c.lessonCount; i++) sched.add(lessonTime(c, i));
        List<Task> ts = tasks.stream().filter(t -> hw(t.homeworkId).classId == c.id).collect(Collectors.toList());
        return m("id", c.id, "name", c.name, "location", c.location, "startTime", c.startTime, "endTime", c.endTime, "trial", c.trial,
                "maxStudentsCount", c.maxStudentsCount, "studentsCount", st.size(),
                "goodHomeworksCount", ts.stream().filter(t -> t.score >= 4).count(), "commitedHomeworksCount", ts.stream().filter(t -> t.finished).count(),
                "uncorrectedHomeworksCount", ts.stream().filter(t -> t.finished && t.score < 0).count(), "teacher", user(c.teacherId), "schedule", sched,
                "students", withStudents ? st.stream().map(s -> user(s.id)).collect(Collectors.toList()) : null, "level", c.level, "clsYear", c.clsYear,
                "room", c.room, "tryType", c.tryType, "classType", c.classType, "subjectId", c.subjectId, "isRecommend", c.isRecommend,
                "finishedCount", sched.stream().filter(t -> t < now()).count(), "allCount", c.lessonCount);
    }

    Map<String, Object> student(Stu s, String token) {
        Map<String, Object> m = user(s.id);
        Clazz c = clazz(s.classId);
        int term = termStars(s.id);
        List<Task> ts = tasksOf(s);
        m.putAll(m("grade", s.grade != null ? s.grade : gradeName(s.gradeSet), "canModifyName", s.canModifyName, "starCount", stars(s.id),
                "rewardStarCount", ts.stream().filter(t -> t.score >= 5).count(), "classLevel", c == null ? 0 : c.level,
                "rewardLevel", term >= 200 ? 3 : term >= 100 ? 2 : term >= 50 ? 1 : 0, "termStarCount", term, "homeworks", hwStats(s),
                "class", classInfo(c, false), "classStatus", c != null ? 2 : s.enrolled > 0 ? 1 : 0, "token", token,
                "warnCount", ts.stream().mapToInt(this::delay).sum(), "stuLabel", s.stuLabel, "stuRemark", s.stuRemark,
                "citySet", s.citySet, "schoolSet", s.schoolSet, "gradeSet", s.gradeSet, "infoSet", infoSet(s), "minorClassList", new ArrayList<>()));
        return m;
    }
    static boolean empty(String v) { return v == null || v.isEmpty(); }
    int infoSet(Stu s) { return empty(s.citySet) || empty(s.schoolSet) || empty(s.gradeSet) ? 0 : 1; }
    /** A grade's key, also when given by its name (older screens send the name). */
    String gradeKey(String g) {
        for (JsonElement l : gradeList) for (JsonElement e : l.getAsJsonArray())
            if (e.getAsJsonObject().get("name").getAsString().equals(g)) return e.getAsJsonObject().get("key").getAsString();
        return g;
    }
    String gradeName(String key) {
        for (JsonElement g : gradeList) for (JsonElement e : g.getAsJsonArray())
            if (e.getAsJsonObject().get("key").getAsString().equals(key)) return e.getAsJsonObject().get("name").getAsString();
        return null;
    }

    Map<String, Object> wordItem(Word w) {
        return m("id", w.id, "english", w.english, "chinese", w.chinese, "wordMark", w.wordMark, "wordSample", w.wordSample, "description", w.chinese,
                "soundUrl", "@/oss/seed/word_" + w.english + ".mp3", "photoUrl", "@/oss/seed/word_" + w.english + ".png", "maxTopTypeId", w.topTypeId,
                "createTime", base, "updateTime", base, "relations", List.of(m("wordId", w.id, "topTypeId", w.topTypeId, "subTypeId", w.subTypeId)));
    }

    /** Homework items as stored, with "wordIds" expanded into WordItem "words". */
    JsonArray items(JsonArray a) {
        if (a == null) return null;
        JsonArray out = a.deepCopy();
        for (JsonElement e : out) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("wordIds")) {
                List<Map<String, Object>> ws = new ArrayList<>();
                for (JsonElement id : o.getAsJsonArray("wordIds")) { Word w = word(id.getAsInt()); if (w != null) ws.add(wordItem(w)); }
                o.add("words", G.toJsonTree(ws));
            }
        }
        return out;
    }

    Map<String, Object> hwJson(Hw h) {
        return m("id", h.id, "createTeacher", user(h.teacherId), "items", items(h.items), "otherItem", items(h.otherItem), "createTime", h.time,
                "tags", h.tags, "category", h.category, "style", h.style, "level", h.level, "formTag", h.formTag, "limitTimes", h.limitTimes,
                "typeName", h.typeName, "relateUrl", h.relateUrl, "examType", h.examType, "pictureCount", h.pictureCount, "videoCount", h.videoCount);
    }

    Map<String, Object> msgJson(Msg x) {
        return m("id", x.id, "taskId", x.taskId, "fromUser", avatar(x.fromUser), "toUser", avatar(x.toUser), "type", x.type, "content", x.content,
                "unread", x.unread, "attributes", x.attributes, "createTime", sec(x.time), "isDelete", x.isDelete, "deleteMessageStatus", 0);
    }

    Map<String, Object> commentJson(Comment c, boolean nest) {
        Task t = task(c.taskId);
        Comment o = comments.stream().filter(x -> x.id == c.originalCommentId && c.originalCommentId > 0).findFirst().orElse(null);
        return m("id", c.id, "taskId", c.taskId, "user", user(c.userId), "content", c.content, "time", c.time, "videoUrl", t == null ? null : t.videoUrl,
                "deleted", c.deleted || t == null || t.hidden, "originalComment", o != null && nest ? commentJson(o, false) : null);
    }

    Map<String, Object> taskJson(Task t, Stu viewer) {
        Hw h = hw(t.homeworkId);
        Msg last = messages.stream().filter(x -> x.taskId == t.id && x.isDelete == 0).reduce((a, b) -> b).orElse(null);
        List<Comment> cs = comments.stream().filter(c -> c.taskId == t.id && !c.deleted).collect(Collectors.toList());
        List<Like> ls = likes.stream().filter(l -> l.taskId == t.id).collect(Collectors.toList());
        Map<String, Object> serial = null;
        if (h.serial != null) {
            Task pre = h.serial.after > 0 ? taskFor(h.serial.after, t.studentId) : null;
            boolean lock = h.serial.after > 0 && (pre == null || !pre.finished);
            serial = m("sort", h.serial.sort, "isLock", lock ? 1 : 0, "unlockTime", pre != null && pre.finished ? pre.updateTime : h.time,
                    "serialHwId", h.serial.after > 0 ? h.serial.after : h.id, "serialTitle", h.serial.title);
        }
        return m("id", t.id, "homework", hwJson(h), "student", user(t.studentId), "correctTeacher", user(h.teacherId), "conversationId", "task-" + t.id,
                "taskMessage", last == null ? null : msgJson(last), "updateTime", t.updateTime, "sendTime", t.time,
                "liked", viewer != null && ls.stream().anyMatch(l -> l.userId == viewer.id), "commentCount", cs.size(), "content", t.content,
                "videoUrl", t.videoUrl, "comments", cs.stream().map(c -> commentJson(c, true)).collect(Collectors.toList()),
                "likeUsers", ls.stream().map(l -> user(l.userId)).collect(Collectors.toList()), "score", t.score, "serialFlag", h.serial != null ? 1 : 0,
                "serialMap", serial, "isRedo", t.isRedo, "level", h.level, "rankByDay", today(t.updateTime), "curPicCount", t.curPicCount,
                "curVideoCount", t.curVideoCount, "rewardLevel", t.score >= 5 ? 1 : 0, "isFinished", t.finished, "delayFlag", delay(t));
    }

    Map<String, Object> lessonJson(Clazz c, int i) {
        if (c == null || i < 0) return null;
        LocalDateTime d = LocalDateTime.ofInstant(Instant.ofEpochMilli(lessonTime(c, i)), Z);
        int n = lessonCount(c, i);
        return m("classId", c.id, "className", c.name, "roomId", c.roomId, "roomName", c.room, "weekType", c.weekType, "dateStr", DAY.format(d),
                "startTimeStr", c.startTime, "endTimeStr", c.endTime, "scheduleTime", lessonTime(c, i), "teacherId", c.teacherId,
                "teacherAvatar", avatar(c.teacherId), "index", i, "lesssonCount", c.lessonCount, "studentCountReal", n, "studentCountSum", n,
                "roomMaxCount", c.roomMaxCount, "classMaxCount", c.maxStudentsCount, "location", c.location, "selected", 0);
    }

    Map<String, Object> subjectJson(Subject s) {
        return m("id", s.id, "level", s.level, "count", s.count, "name", s.name, "description", s.description, "remark", s.remark,
                "classtype", s.classtype, "trail", s.trail, "needtest", s.needtest, "priceconfigDto", s.priceconfigDto);
    }
    int price(Subject s, String location) {
        City c = city(location);
        String k = c != null ? c.priceKey : "jinhuaPrice";
        return s.priceconfigDto != null && s.priceconfigDto.has(k) ? s.priceconfigDto.get(k).getAsInt() : 0;
    }
    Map<String, Object> classSubject(Clazz c) {
        Subject s = subject(c.subjectId);
        return m("classDto", classInfo(c, false), "subjectDto", s == null ? null : subjectJson(s), "price", s == null ? 0 : price(s, c.location));
    }

    Map<String, Object> teacherRec(Teacher t) {
        return m("name", t.nickname, "userid", t.id, "isrecommend", t.isrecommend, "photo", t.photo, "portrait", t.portrait, "remark", t.remark,
                "description", t.description, "createtime", base, "updatetime", base);
    }
}
