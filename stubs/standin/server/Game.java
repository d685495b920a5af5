// Stand-in for the quiz game's server logic: players, questions, tasks and rooms kept in memory.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** Every endpoint under BASE_URL, each reply computed from the request and the state held here. */
class Game {
    static final int OK = 0, ERROR = 1, NO_MORE = 2, ENERGY_EMPTY = 1;
    static final int MAX_ENERGY = 100, BATTLE_ENERGY = 10, PRACTICE_REWARD = 10, GOLD_PER_YUAN = 1000, STARS_PER_LEVEL = 3;
    static final long ENERGY_REGEN_MS = 5 * 60_000L, GOLD_INTERVAL_MS = 10 * 60_000L, DAY_MS = 86_400_000L;
    static final String[] ROBOT_NAMES = {"小明", "阿强", "乐乐", "知识达人", "答题小王子", "考拉", "晴天", "星辰"};
    /** taskId, name, des, amount, limite, daily (ids of Config.Task) */
    static final Object[][] TASKS = {
            {1, "首次登录", "首次登录即可领取", 100, 1, false},
            {2, "绑定微信", "绑定微信账号", 200, 1, false},
            {3, "观看视频", "完整观看一段视频", 50, 5, true},
            {4, "累计答题", "累计答题100道", 300, 1, false},
            {5, "正确率60%", "答题50道以上且正确率达到60%", 200, 1, false},
            {6, "正确率70%", "答题50道以上且正确率达到70%", 300, 1, false},
            {7, "正确率80%", "答题50道以上且正确率达到80%", 500, 1, false},
            {8, "邀请1位好友", "好友填写你的邀请码", 200, 1, false},
            {9, "邀请3位好友", "好友填写你的邀请码", 500, 1, false},
            {10, "邀请5位好友", "好友填写你的邀请码", 800, 1, false},
            {11, "邀请10位好友", "好友填写你的邀请码", 1500, 1, false},
            {12, "邀请20位好友", "好友填写你的邀请码", 3000, 1, false},
            {13, "分享App", "分享给微信好友", 100, 1, false},
            {14, "首次签到", "完成一次签到", 100, 1, false},
            {15, "连续签到3天", "连续签到3天", 200, 1, false},
            {16, "连续签到7天", "连续签到7天", 500, 1, false},
            {17, "累计1000金币", "累计获得1000金币", 100, 1, false},
            {18, "累计5000金币", "累计获得5000金币", 300, 1, false},
            {19, "累计20000金币", "累计获得20000金币", 800, 1, false},
            {20, "填写邀请码", "填写好友的邀请码", 200, 1, false},
            {21, "首次提现", "完成一次提现", 200, 1, false},
            {23, "今日答题10道", "今天答题10道", 50, 1, true},
            {24, "今日答题30道", "今天答题30道", 100, 1, true},
            {25, "今日答题50道", "今天答题50道", 200, 1, true},
            {26, "对战一场", "今天完成一场对战", 100, 1, true},
            {102, "新人红包", "新用户红包", 300, 1, false},
    };
    static final int[] INVITE_TARGETS = {1, 3, 5, 10, 20}, GOLD_TARGETS = {1000, 5000, 20000}, DAY_TARGETS = {10, 30, 50};

    final boolean showAd, showProduct;
    final Random rnd = new Random();
    final List<JSONObject> categories = new ArrayList<>();
    final List<JSONObject> questions = new ArrayList<>();
    final Map<String, JSONObject> questionById = new HashMap<>();
    final Map<String, Player> users = new LinkedHashMap<>();
    final Map<String, Room> rooms = new HashMap<>();
    final Map<String, Room> roomOfUser = new HashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    int nextUserId = 10001;

    Game(boolean showAd, boolean showProduct) {
        this.showAd = showAd;
        this.showProduct = showProduct;
        JSONObject data = JSON.parseObject(loadData());
        int qid = 1;
        for (Object o : data.getJSONArray("categories")) {
            JSONObject c = (JSONObject) o;
            JSONArray qs = (JSONArray) c.remove("questions");
            c.put("category_id", c.getIntValue("category_id"));
            c.put("category_banner", "");
            c.put("question_total", qs.size());
            categories.add(c);
            for (Object qo : qs) {
                JSONArray a = (JSONArray) qo;
                JSONObject q = new JSONObject(true);
                q.put("question_id", String.valueOf(qid++));
                q.put("title", a.getString(0));
                for (int i = 1; i <= 4; i++) q.put("a" + i, a.getString(i));
                // the key is sent as the text of the right option
                q.put("answer", a.getString(1 + "ABCD".indexOf(a.getString(5))));
                q.put("category", c.getIntValue("category_id"));
                q.put("category_name", c.getString("category_name"));
                q.put("answer_right_times", 0);
                q.put("answer_wrong_times", 0);
                questions.add(q);
                questionById.put(q.getString("question_id"), q);
            }
        }
    }

    /** questions.json beside this class on the class path */
    private static String loadData() {
        try (InputStream in = Game.class.getResourceAsStream("/standin/server/questions.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("questions.json not found", e);
        }
    }

    /** A refusal carried to the reply's status and msg. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static JSONObject resp(int status, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        return o;
    }

    static JSONObject ok(Object data) {
        return resp(OK, "ok").fluentPut("data", data);
    }

    synchronized Object handle(String path, Map<String, String> p) {
        try {
            return route(path, p);
        } catch (Fail f) {
            return resp(f.status, f.getMessage());
        }
    }

    private Object route(String path, Map<String, String> p) {
        long now = System.currentTimeMillis();
        switch (path) {
            case "check/config":
                return GameServer.checkConfig(showAd, showProduct);
            case "user/requestUserInfo": {
                Player u = users.get(String.valueOf(p.get("userId")));
                return ok((u == null || u.robot ? newPlayer(now) : u).json(now));
            }
            case "user/modifyUser":
                return modifyUser(user(p), p, now);
            case "user/bind":
                return bind(user(p), p.get("code"), now);
            case "category/selectCategroyList":
                return ok(categoryList(page(categories, p, c -> c)));
            case "category/randCategory": {
                List<JSONObject> list = new ArrayList<>(categories);
                Collections.shuffle(list, rnd);
                return ok(categoryList(list.subList(0, Math.min(list.size(), num(p, "n", 3)))));
            }
            case "category/findByName": {
                String name = p.getOrDefault("name", "");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : categories) if (c.getString("category_name").contains(name)) list.add(c);
                return ok(categoryList(list));
            }
            case "question/randQuestions":
                return randQuestions(p.get("categoryId"), num(p, "n", 10));
            case "question/answer":
                return practiceAnswer(user(p), question(p), num(p, "index", -1), now);
            case "question/detail":
                return ok(questionJson(question(p)));
            case "battle/matchUser":
                return matchUser(user(p), num(p, "type", 0), now);
            case "battle/randQuestion":
                return ok(questionJson(randBattleQuestion(user(p))));
            case "battle/answer":
                return battleAnswer(user(p), question(p), num(p, "index", -1), now);
            case "battle/postResult":
                return postResult(user(p), num(p, "type", 0), num(p, "result", 0), now);
            case "room/startNBattle":
                return startRoom(user(p), p.getOrDefault("token", ""), now);
            case "room/syncState": {
                Room r = rooms.get(p.getOrDefault("token", ""));
                if (r == null) throw new Fail(ERROR, "房间不存在");
                return ok(r.advance(now).json(now));
            }
            case "room/answerN":
                return roomAnswer(user(p), p.get("questionId"), num(p, "index", -1), now);
            case "analyse/selectDwphRank":
                return ok(rank(Comparator.comparingInt((Player u) -> -u.stars).thenComparingInt(u -> -u.rightTotal), now));
            case "analyse/selectAnswerNumRank":
                return ok(rank(Comparator.comparingInt((Player u) -> -u.answerTotal), now));
            case "analyse/selectAnswerList":
                return ok(page(reversed(user(p).records), p, r -> {
                    JSONObject a = copy(r);
                    a.put("create_time", formatTime(r.getLongValue("time")));
                    a.remove("time");
                    return a;
                }));
            case "analyse/fetchStatics":
                return ok(statics(user(p), now));
            case "task/getTask":
                return ok(taskJson(user(p), taskDef(p.get("taskId")), now));
            case "task/getReward":
                return getReward(user(p), taskDef(p.get("taskId")), now);
            case "task/getTaskList": {
                Player u = user(p);
                JSONArray achi = new JSONArray(), day = new JSONArray();
                for (Object[] t : TASKS) {
                    if ((int) t[0] >= 100) continue;
                    ((boolean) t[5] ? day : achi).add(taskJson(u, t, now));
                }
                return ok(new JSONObject(true).fluentPut("achi", achi).fluentPut("day", day));
            }
            case "task/getSignData": {
                Player u = user(p);
                return ok(new JSONObject(true).fluentPut("has_sign", day(now).equals(u.lastSignDay) ? 1 : 0)
                        .fluentPut("records", reversed(u.signs).subList(0, Math.min(7, u.signs.size()))));
            }
            case "task/sign":
                return sign(user(p), now);
            case "gold/recGold":
                return recGold(user(p), now);
            case "invite/invite":
                return invite(user(p), p.getOrDefault("inviteCode", "").trim(), now);
            case "share/share": {
                Player u = user(p);
                u.shareCount++;
                return resp(OK, "ok").fluentPut("data", u.json(now));
            }
            case "notification/unReadCount": {
                int n = 0;
                for (JSONObject o : user(p).notifications) if (o.getIntValue("is_read") == 0) n++;
                return ok(n);
            }
            case "notification/list":
                return ok(page(reversed(user(p).notifications), p, n -> {
                    JSONObject copy = copy(n);
                    n.put("is_read", 1);
                    return copy;
                }));
            case "feedback/feedback": {
                Player u = user(p);
                String content = p.getOrDefault("content", "").trim();
                if (content.isEmpty()) throw new Fail(ERROR, "反馈内容不能为空");
                feedback.add(new JSONObject(true).fluentPut("user_id", u.id).fluentPut("content", content)
                        .fluentPut("contact", p.get("contact")).fluentPut("create_time", now));
                return resp(OK, "感谢您的反馈");
            }
            case "cash/withdraw":
                return withdraw(user(p), num(p, "amount", 0), now);
            case "cash/records":
                return ok(page(reversed(user(p).cash), p, r -> r));
            case "ad/reward":
                return adReward(user(p), p.getOrDefault("extra", ""), now);
            default:
                return null;
        }
    }

    // ---- users ----

    private Player newPlayer(long now) {
        Player u = new Player(String.valueOf(nextUserId++), now);
        u.name = "游客" + u.id;
        users.put(u.id, u);
        notify(u, "欢迎", "欢迎来到趣味答题，答题赢金币吧！", "1", now);
        return u;
    }

    private Player user(Map<String, String> p) {
        Player u = users.get(String.valueOf(p.get("userId")));
        if (u == null || u.robot) throw new Fail(ERROR, "用户不存在");
        return u;
    }

    private Object modifyUser(Player u, Map<String, String> p, long now) {
        if (p.containsKey("nickname")) u.name = p.get("nickname");
        if (p.containsKey("sex")) u.sex = num(p, "sex", 0);
        if (p.containsKey("tips")) u.tips = p.get("tips");
        if (p.containsKey("head_img")) u.head = p.get("head_img");
        if (p.containsKey("dev_token")) u.devToken = p.get("dev_token");
        return ok(u.json(now));
    }

    /** The WeChat code stands for a profile: the same code gives the same name and sex. */
    private Object bind(Player u, String code, long now) {
        if (code == null || code.isEmpty()) throw new Fail(ERROR, "授权失败");
        // A WeChat login exchanges the code with WeChat for the user's profile. Here the code is
        // never sent anywhere: its hash alone sets the name and sex, and isSignIn marks the
        // account as bound.
        int h = code.hashCode() & 0x7fffffff;
        u.name = "微信用户" + (h % 10000);
        u.sex = h % 2;
        u.isSignIn = 1;
        return ok(u.json(now));
    }

    private Object invite(Player u, String code, long now) {
        if (code.isEmpty()) throw new Fail(ERROR, "邀请码不能为空");
        if (!u.beInviteCode.isEmpty()) throw new Fail(ERROR, "已经填写过邀请码");
        Player inviter = users.get(code);
        if (inviter == null || inviter.robot) throw new Fail(ERROR, "邀请码不存在");
        if (inviter == u) throw new Fail(ERROR, "不能填写自己的邀请码");
        u.beInviteCode = code;
        inviter.inviteCount++;
        notify(inviter, "邀请成功", u.name + "填写了你的邀请码", "0", now);
        return resp(OK, "绑定成功").fluentPut("data", u.json(now));
    }

    private Object recGold(Player u, long now) {
        if (u.nextGoldTime != null && u.nextGoldTime > now) throw new Fail(ERROR, "还没到领取时间，请稍后再来");
        int gold = 10 + rnd.nextInt(41);
        u.credit(gold);
        u.nextGoldTime = now + GOLD_INTERVAL_MS;
        return resp(OK, "ok").fluentPut("data", u.json(now)).fluentPut("gold", gold);
    }

    private Object withdraw(Player u, int amount, long now) {
        if (amount <= 0) throw new Fail(ERROR, "提现金额不正确");
        if (u.balance < amount * GOLD_PER_YUAN) throw new Fail(ERROR, "金币不足");
        u.balance -= amount * GOLD_PER_YUAN;
        u.withdrawCount++;
        u.cash.add(new JSONObject(true).fluentPut("date", now).fluentPut("amount", amount));
        notify(u, "提现", "提现" + amount + "元已到账", "0", now);
        return resp(OK, "提现成功").fluentPut("data", u.json(now));
    }

    private void notify(Player u, String title, String content, String type, long now) {
        u.notifications.add(new JSONObject(true).fluentPut("title", title).fluentPut("content", content)
                .fluentPut("notification_type", type).fluentPut("is_read", 0).fluentPut("create_time", now));
    }

    private List<JSONObject> rank(Comparator<Player> order, long now) {
        List<Player> list = new ArrayList<>();
        for (Player u : users.values()) if (!u.robot) list.add(u);
        list.sort(order);
        List<JSONObject> out = new ArrayList<>();
        for (Player u : list.subList(0, Math.min(50, list.size()))) out.add(u.json(now));
        return out;
    }

    // ---- questions ----

    private JSONObject question(Map<String, String> p) {
        JSONObject q = questionById.get(String.valueOf(p.get("questionId")));
        if (q == null) throw new Fail(ERROR, "题目不存在");
        return q;
    }

    private JSONObject questionJson(JSONObject q) {
        JSONObject o = copy(q);
        o.put("alternative_list", new JSONArray(List.of(q.get("a1"), q.get("a2"), q.get("a3"), q.get("a4"))));
        int right = q.getIntValue("answer_right_times"), total = right + q.getIntValue("answer_wrong_times");
        // 1 easy .. 3 hard, from how often it was answered right
        o.put("question_hight_level", total == 0 ? 2 : right * 10 >= total * 7 ? 1 : right * 10 >= total * 4 ? 2 : 3);
        return o;
    }

    private List<JSONObject> categoryList(List<JSONObject> cs) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cs) {
            int answers = 0;
            for (JSONObject q : questions)
                if (q.getString("category").equals(c.getString("category_id")))
                    answers += q.getIntValue("answer_right_times") + q.getIntValue("answer_wrong_times");
            out.add(copy(c).fluentPut("answer_total", answers));
        }
        return out;
    }

    private Object randQuestions(String categoryId, int n) {
        List<JSONObject> pool = new ArrayList<>();
        for (JSONObject q : questions)
            if (categoryId == null || q.getString("category").equals(categoryId)) pool.add(q);
        Collections.shuffle(pool, rnd);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : pool.subList(0, Math.min(n, pool.size()))) out.add(questionJson(q));
        return resp(out.isEmpty() ? NO_MORE : OK, out.isEmpty() ? "没有题目" : "ok").fluentPut("data", out);
    }

    static boolean judge(JSONObject q, int index) {
        return index >= 0 && index < 4 && q.getString("answer").equals(q.getString("a" + (index + 1)));
    }

    private void record(Player u, JSONObject q, boolean right, long now) {
        u.answerTotal++;
        if (right) u.rightTotal++;
        q.put(right ? "answer_right_times" : "answer_wrong_times", q.getIntValue(right ? "answer_right_times" : "answer_wrong_times") + 1);
        u.records.add(new JSONObject(true).fluentPut("question_id", q.get("question_id")).fluentPut("title", q.get("title"))
                .fluentPut("is_right", right ? 1 : 0).fluentPut("category", q.get("category"))
                .fluentPut("category_name", q.get("category_name")).fluentPut("time", now));
    }

    /** Practice: uses energy, judged against the key, a right answer earns gold. */
    private Object practiceAnswer(Player u, JSONObject q, int index, long now) {
        u.regen(now);
        if (u.energy <= 0)
            return resp(ENERGY_EMPTY, "体力不足，无法继续答题").fluentPut("result", 0).fluentPut("reward", 0).fluentPut("data", u.json(now));
        u.useEnergy(1, now);
        boolean right = judge(q, index);
        record(u, q, right, now);
        if (right) u.credit(PRACTICE_REWARD);
        return resp(OK, right ? "回答正确" : "回答错误").fluentPut("result", right ? 1 : 0)
                .fluentPut("reward", right ? PRACTICE_REWARD : 0).fluentPut("data", u.json(now));
    }

    // ---- match and ranked battles ----

    private Object matchUser(Player u, int type, long now) {
        u.regen(now);
        if (u.energy < BATTLE_ENERGY) throw new Fail(ENERGY_EMPTY, "体力不足");
        u.useEnergy(BATTLE_ENERGY, now);
        u.battleAnswered.clear();
        Player robot = new Player("r" + nextUserId++, now);
        robot.robot = true;
        robot.name = ROBOT_NAMES[rnd.nextInt(ROBOT_NAMES.length)];
        robot.sex = rnd.nextInt(2);
        robot.stars = Math.max(0, type == 1 ? u.stars + rnd.nextInt(5) - 2 : rnd.nextInt(6 * STARS_PER_LEVEL));
        robot.answerTime = 1500 + rnd.nextInt(5500);
        robot.rightRate = 0.5f + rnd.nextInt(41) / 100f;
        users.put(robot.id, robot);
        return ok(robot.json(now)).fluentPut("user", u.json(now));
    }

    private JSONObject randBattleQuestion(Player u) {
        List<JSONObject> pool = new ArrayList<>(questions);
        pool.removeIf(q -> u.recent.contains(q.getString("question_id")));
        JSONObject q = pool.get(rnd.nextInt(pool.size()));
        u.recent.add(q.getString("question_id"));
        if (u.recent.size() > 10) u.recent.removeFirst();
        return q;
    }

    /** A battle answer is only recorded, once per question. */
    private Object battleAnswer(Player u, JSONObject q, int index, long now) {
        boolean right = judge(q, index);
        if (u.battleAnswered.add(q.getString("question_id"))) record(u, q, right, now);
        return resp(OK, "ok").fluentPut("result", right ? 1 : 0);
    }

    /** type 1 (ranked) moves the level a star up on a win, down on a loss. */
    private Object postResult(Player u, int type, int result, long now) {
        if (type == 1) u.stars = Math.max(0, u.stars + (result == 1 ? 1 : -1));
        u.count(day(now) + ":battle");
        return ok(u.json(now));
    }

    // ---- friend rooms ----

    private Object startRoom(Player u, String token, long now) {
        Room r;
        if (token.isEmpty()) {
            do token = String.valueOf(100000 + rnd.nextInt(900000)); while (rooms.containsKey(token));
            r = new Room(token, u, now);
            List<JSONObject> pool = new ArrayList<>(questions);
            Collections.shuffle(pool, rnd);
            r.questions = pool.subList(0, Math.min(10, pool.size()));
            rooms.put(token, r);
        } else {
            r = rooms.get(token);
            if (r == null) throw new Fail(ERROR, "房间不存在");
            r.advance(now);
            if (r.u1 != u && r.u2 != u) {
                if (r.u2 != null || r.status != 0) throw new Fail(ERROR, "房间已满");
                r.u2 = u;
            }
        }
        roomOfUser.put(u.id, r);
        return ok(r.advance(now).json(now));
    }

    private Object roomAnswer(Player u, String questionId, int index, long now) {
        Room r = roomOfUser.get(u.id);
        if (r == null) throw new Fail(ERROR, "不在房间中");
        r.advance(now);
        JSONObject q = r.questions.get(r.qIndex);
        if (r.status != 2 || !q.getString("question_id").equals(questionId) || index < 0 || index > 3)
            throw new Fail(ERROR, "现在不能答题");
        int seat = r.u1 == u ? 0 : 1;
        if (r.answer[seat] < 0) {
            boolean right = judge(q, index);
            r.answer[seat] = index;
            r.point[seat] = right ? Math.max(1, 10 - (int) ((now - r.phaseStart) / 1000)) : 0;
            r.total[seat] += r.point[seat];
            if (right) r.rights[seat]++;
            record(u, q, right, now);
        }
        return ok(r.advance(now).json(now));
    }

    /** Status follows Config.FRIEND_BATTLE_STATUS: 0 wait, 1 sending, 2 answer, 3 rest, 4 all finish, 5 timeout. */
    class Room {
        static final long SEND_MS = 2000, ANSWER_MS = 10_000, REST_MS = 3000, WAIT_MS = 10 * 60_000L;
        final String token;
        final Player u1;
        Player u2;
        int status, qIndex;
        long phaseStart;
        List<JSONObject> questions;
        final int[] answer = {-1, -1}, point = new int[2], total = new int[2], rights = new int[2];

        Room(String token, Player u1, long now) {
            this.token = token;
            this.u1 = u1;
            phaseStart = now;
        }

        Room advance(long now) {
            while (true) {
                long t = now - phaseStart;
                if (status == 0 && u2 != null) next(1, now);
                else if (status == 0 && t > WAIT_MS) next(5, now);
                else if (status == 1 && t >= SEND_MS) next(2, phaseStart + SEND_MS);
                else if (status == 2 && (answer[0] >= 0 && answer[1] >= 0)) next(3, now);
                else if (status == 2 && t >= ANSWER_MS) next(3, phaseStart + ANSWER_MS);
                else if (status == 3 && t >= REST_MS && qIndex + 1 >= questions.size()) next(4, now);
                else if (status == 3 && t >= REST_MS) {
                    qIndex++;
                    answer[0] = answer[1] = -1;
                    point[0] = point[1] = 0;
                    next(1, phaseStart + REST_MS);
                } else return this;
            }
        }

        private void next(int s, long at) {
            status = s;
            phaseStart = at;
        }

        JSONObject json(long now) {
            JSONObject b = new JSONObject(true);
            b.put("status", status);
            b.put("token", token);
            b.put("question_index", qIndex + 1);
            Player[] seats = {u1, u2};
            for (int i = 0; i < 2; i++) {
                String k = "user" + (i + 1) + "_";
                b.put(k + "name", seats[i] == null ? "" : seats[i].name);
                b.put(k + "head_img", seats[i] == null ? "" : seats[i].head);
                b.put(k + "answer", answer[i]);
                b.put(k + "right_total", rights[i]);
                b.put(k + "cur_point", total[i]);
                b.put(k + "answer_point", point[i]);
            }
            return new JSONObject(true).fluentPut("battle", b).fluentPut("startUser", u1.json(now))
                    .fluentPut("receptUser", u2 != null ? u2.json(now)
                            : new JSONObject(true).fluentPut("user_id", "").fluentPut("user_name", "").fluentPut("head_img", "").fluentPut("sex", 0))
                    .fluentPut("question", questionJson(questions.get(qIndex)));
        }
    }

    // ---- statistics ----

    private JSONObject statics(Player u, long now) {
        JSONArray answers = new JSONArray(), rates = new JSONArray();
        for (int i = 6; i >= 0; i--) {
            String d = day(now - i * DAY_MS);
            int total = 0, right = 0;
            for (JSONObject r : u.records)
                if (day(r.getLongValue("time")).equals(d)) {
                    total++;
                    right += r.getIntValue("is_right");
                }
            answers.add(new JSONObject(true).fluentPut("create_time", d + " 00:00:00").fluentPut("totalAnswerInDay", total));
            rates.add(new JSONObject(true).fluentPut("create_time", d + " 00:00:00").fluentPut("answerRate", total == 0 ? 0 : right * 100 / total));
        }
        Map<Integer, int[]> perCategory = new LinkedHashMap<>();
        Map<Integer, String> names = new HashMap<>();
        for (JSONObject r : u.records) {
            perCategory.computeIfAbsent(r.getIntValue("category"), k -> new int[1])[0]++;
            names.put(r.getIntValue("category"), r.getString("category_name"));
        }
        List<JSONObject> cats = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : perCategory.entrySet())
            cats.add(new JSONObject(true).fluentPut("category", e.getKey()).fluentPut("category_name", names.get(e.getKey()))
                    .fluentPut("percent", e.getValue()[0] * 100 / u.records.size()).fluentPut("n", e.getValue()[0]));
        cats.sort(Comparator.comparingInt(c -> c.getIntValue("n")));
        cats.forEach(c -> c.remove("n"));
        return new JSONObject(true).fluentPut("myAnswers", answers).fluentPut("myRightRate", rates)
                .fluentPut("myCategories", cats).fluentPut("categoryTotal", cats.size());
    }

    // ---- tasks, sign-in, ad rewards ----

    private Object[] taskDef(String id) {
        for (Object[] t : TASKS) if (String.valueOf(t[0]).equals(id)) return t;
        throw new Fail(ERROR, "任务不存在");
    }

    private String claimKey(Object[] t, long now) {
        return ((boolean) t[5] ? day(now) + ":" : "") + "task" + t[0];
    }

    /** {progress, target} of a task for this player */
    private int[] progress(Player u, int id, long now) {
        int n = u.answerTotal, rate = n == 0 ? 0 : u.rightTotal * 100 / n;
        switch (id) {
            case 2: return new int[]{u.isSignIn, 1};
            case 3: return new int[]{0, 1};
            case 4: return new int[]{n, 100};
            case 5: case 6: case 7: return new int[]{n >= 50 && rate >= 60 + (id - 5) * 10 ? 1 : 0, 1};
            case 8: case 9: case 10: case 11: case 12: return new int[]{u.inviteCount, INVITE_TARGETS[id - 8]};
            case 13: return new int[]{u.shareCount, 1};
            case 14: return new int[]{u.signs.size(), 1};
            case 15: return new int[]{u.continueSign(now), 3};
            case 16: return new int[]{u.continueSign(now), 7};
            case 17: case 18: case 19: return new int[]{u.goldTotal, GOLD_TARGETS[id - 17]};
            case 20: return new int[]{u.beInviteCode.isEmpty() ? 0 : 1, 1};
            case 21: return new int[]{u.withdrawCount, 1};
            case 23: case 24: case 25: {
                int today = 0;
                for (JSONObject r : u.records) if (day(r.getLongValue("time")).equals(day(now))) today++;
                return new int[]{today, DAY_TARGETS[id - 23]};
            }
            case 26: return new int[]{u.counts.getOrDefault(day(now) + ":battle", 0), 1};
            default: return new int[]{1, 1};
        }
    }

    /** state 0 claimable, 1 done, 2 unfinished */
    private JSONObject taskJson(Player u, Object[] t, long now) {
        int finish = u.counts.getOrDefault(claimKey(t, now), 0), limite = (int) t[4];
        int[] pr = progress(u, (int) t[0], now);
        int state = finish >= limite ? 1 : pr[0] >= pr[1] ? 0 : 2;
        return new JSONObject(true).fluentPut("taskId", t[0]).fluentPut("taskName", t[1]).fluentPut("des", t[2])
                .fluentPut("amount", t[3]).fluentPut("state", state).fluentPut("limite", limite).fluentPut("finishCount", finish);
    }

    private Object getReward(Player u, Object[] t, long now) {
        JSONObject task = taskJson(u, t, now);
        if (task.getIntValue("state") != 0)
            throw new Fail(ERROR, task.getIntValue("state") == 1 ? "已经领取过了" : "任务还没有完成");
        u.count(claimKey(t, now));
        u.credit((int) t[3]);
        return resp(OK, "领取成功").fluentPut("data", taskJson(u, t, now)).fluentPut("reward", t[3]);
    }

    private Object sign(Player u, long now) {
        if (day(now).equals(u.lastSignDay)) throw new Fail(ERROR, "今天已经签到过了");
        u.continueSign = u.continueSign(now) + 1;
        u.lastSignDay = day(now);
        int reward = 20 * Math.min(7, u.continueSign);
        u.credit(reward);
        u.signs.add(new JSONObject(true).fluentPut("date", now).fluentPut("reward", reward));
        return resp(OK, "签到成功").fluentPut("data", u.json(now)).fluentPut("reward", reward);
    }

    /**
     * The reward video's server callback, called by the ad stand-in with its media extra:
     * task_id=101&total=N doubles practice gold, task_id=99&total=N the rand gold, task_id=3 is the task video,
     * isWin=0/1 the battle bonus, none is the daily sign-in.
     */
    private Object adReward(Player u, String extra, long now) {
        Map<String, String> e = new HashMap<>();
        for (String kv : extra.split("&")) if (kv.contains("=")) e.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        if (e.isEmpty()) return sign(u, now);
        int reward;
        if ("101".equals(e.get("task_id")) || "99".equals(e.get("task_id"))) reward = num(e, "total", 0);
        else if ("3".equals(e.get("task_id"))) {
            Object[] t = taskDef("3");
            if (u.counts.getOrDefault(claimKey(t, now), 0) >= (int) t[4]) throw new Fail(ERROR, "今天的视频已看完");
            u.count(claimKey(t, now));
            reward = (int) t[3];
        } else reward = "1".equals(e.get("isWin")) ? 100 : 30;
        u.credit(reward);
        return resp(OK, "ok").fluentPut("data", u.json(now)).fluentPut("reward", reward);
    }

    // ---- helpers ----

    static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(p.get(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** fastjson's JSONObject(Map) wraps the map, so copies go through a new one */
    static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>(o));
    }

    static <T> List<T> reversed(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    static List<JSONObject> page(List<JSONObject> l, Map<String, String> p, java.util.function.Function<JSONObject, JSONObject> f) {
        int page = num(p, "page", 1), size = num(p, "pageSize", 10);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : l.subList(Math.min(l.size(), Math.max(0, page - 1) * size), Math.min(l.size(), Math.max(0, page) * size)))
            out.add(f.apply(o));
        return out;
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String formatTime(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** A player or a robot opponent. */
    static class Player {
        final String id;
        final String createTime;
        String name = "", head = "", tips = "", devToken = "", beInviteCode = "", lastReward = "0", lastSignDay;
        int sex, energy = MAX_ENERGY, balance, goldTotal, continueSign, isSignIn, stars, answerTotal, rightTotal;
        int inviteCount, shareCount, withdrawCount, answerTime;
        float rightRate;
        boolean robot;
        long energyTime;
        Long nextGoldTime;
        final List<JSONObject> records = new ArrayList<>(), signs = new ArrayList<>(), notifications = new ArrayList<>(), cash = new ArrayList<>();
        final Map<String, Integer> counts = new HashMap<>();
        final Set<String> battleAnswered = new HashSet<>();
        final LinkedList<String> recent = new LinkedList<>();

        Player(String id, long now) {
            this.id = id;
            createTime = formatTime(now);
            energyTime = now;
        }

        void regen(long now) {
            if (energy >= MAX_ENERGY) return;
            long gained = (now - energyTime) / ENERGY_REGEN_MS;
            energy = (int) Math.min(MAX_ENERGY, energy + gained);
            energyTime += gained * ENERGY_REGEN_MS;
        }

        void useEnergy(int n, long now) {
            if (energy >= MAX_ENERGY) energyTime = now;
            energy -= n;
        }

        void credit(int gold) {
            balance += gold;
            goldTotal += gold;
            lastReward = String.valueOf(gold);
        }

        void count(String key) {
            counts.merge(key, 1, Integer::sum);
        }

        /** The run of days ending today or yesterday, else 0. */
        int continueSign(long now) {
            return day(now).equals(lastSignDay) || day(now - DAY_MS).equals(lastSignDay) ? continueSign : 0;
        }

        JSONObject json(long now) {
            regen(now);
            JSONObject u = new JSONObject(true);
            u.put("user_id", id);
            u.put("user_name", name);
            u.put("head_img", head);
            u.put("sex", sex);
            u.put("energy", energy);
            u.put("max_energy", MAX_ENERGY);
            u.put("balance", balance);
            u.put("last_reward", lastReward);
            u.put("next_gold_time", nextGoldTime);
            u.put("continueSign", continueSign(now));
            u.put("beInviteCode", beInviteCode);
            u.put("isSignIn", isSignIn);
            u.put("tips", tips);
            u.put("create_time", createTime);
            u.put("answer_total", answerTotal);
            u.put("right_total", rightTotal);
            // 0..5 青铜..王者
            u.put("bigLevel", Math.min(5, stars / STARS_PER_LEVEL));
            if (robot) {
                u.put("answerTime", answerTime);
                u.put("rightRate", rightRate);
            }
            return u;
        }
    }
}
