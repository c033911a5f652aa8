// Stand-in for the game box's back end: accounts, catalogue, shop, tasks and records in memory, and every remote method.
package com.rennonix.gamewoo.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

@SuppressWarnings("unchecked")
final class State {
	private static final String SEED = "stubs/server/com/rennonix/gamewoo/server/seed.json";
	private static final String DIGITS = "0123456789", LETTERS = "abcdefghijkmnpqrstuvwxyz";
	private static final int APK_SIZE = 200 * 1024;
	final String base;
	private final Map<String, Object> seed;
	private final List<Map<String, Object>> games, notices, shopTypes, goods, tasks, comments;
	private final Map<String, Map<String, Object>> players = new LinkedHashMap<>();
	private final List<Map<String, Object>> orders = new ArrayList<>(), taskRecords = new ArrayList<>();
	private final List<Map<String, String>> records = new ArrayList<>();
	private final Set<String> rewarded = new HashSet<>();
	private final Map<String, Set<String>> friends = new HashMap<>();
	private final Map<String, Set<Integer>> collected = new HashMap<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private final Random random = new Random();

	State(String base) {
		this.base = base;
		seed = (Map<String, Object>) Json.parse(readSeed().replace("$BASE", base));
		games = list("games");
		notices = list("notices");
		shopTypes = list("shopTypes");
		goods = list("goods");
		tasks = list("tasks");
		comments = list("comments");
		for (Map<String, Object> g : games) {
			String pkg = (String) g.get("packageName");
			g.put("downloadUrl", file(pkg + ".apk"));
			g.put("gameIcon", file(pkg + ".png"));
			g.put("advertPicture", file(pkg + "_ad.png"));
			g.put("banner", file(pkg + "_banner.png"));
			g.put("fileLength", APK_SIZE);
		}
		for (Map<String, Object> p : list("players")) {
			p.put("logo", file("avatar_" + p.get("accountNum") + ".png"));
			players.put((String) p.get("accountNum"), p);
		}
		for (Map<String, Object> t : shopTypes) t.put("cover", file("shop" + t.get("id") + ".png"));
		for (Map<String, Object> g : goods) {
			Object id = g.get("id");
			g.put("imgUrl", file("goods" + id + ".png"));
			g.put("url", base + "/s/1/" + id);
			List<Object> pics = new ArrayList<>();
			for (int i = 1; i <= 2; i++) pics.add(map("url", file("goods" + id + "_" + i + ".png")));
			g.put("pictures", Json.write(map("pics", pics)));
			g.put("price", intOf(g, "score") * 1.0);
			g.put("selectCount", 0);
		}
		for (Map<String, Object> t : tasks) t.put("Banner", file("task" + t.get("Id") + ".png"));
	}

	private static String readSeed() {
		try (InputStream in = State.class.getResourceAsStream("seed.json")) {
			return in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8) : Files.readString(Paths.get(SEED));
		} catch (IOException e) {
			throw new IllegalStateException("seed data not found: " + SEED, e);
		}
	}

	private List<Map<String, Object>> list(String key) {
		return (List<Map<String, Object>>) seed.get(key);
	}

	private String file(String name) {
		return base + "/files/" + name;
	}

	synchronized byte[] upload(String name) {
		return uploads.get(name);
	}

	synchronized boolean passwordMatches(String account, String password) {
		Map<String, Object> p = players.get(account);
		return p != null && p.get("password").equals(password);
	}

	/** Answers one remote call; a thrown exception becomes a SOAP fault. */
	synchronized Object call(String method, Map<String, String> p) {
		String acc = param(p, "accountNum");
		switch (method) {
		// accounts and friends
		case "Login":
			if (!passwordMatches(acc, param(p, "password"))) throw new IllegalArgumentException("账号或密码错误");
			return response(true, "登录成功");
		case "Register":
			return register(acc, param(p, "password"));
		case "OneKeyRegister": {
			String account;
			do account = "gw" + random(DIGITS, 7); while (players.containsKey(account));
			String pw = random(LETTERS, 3) + random(DIGITS, 5);
			newPlayer(account, pw);
			Map<String, Object> r = response(true, "注册成功");
			r.put("accountNum", account);
			r.put("password", pw);
			return r;
		}
		case "GetPlayerInfo":
			return pub(player(acc));
		case "UploadAvatar": {
			Map<String, Object> pl = player(acc);
			byte[] jpeg;
			try {
				jpeg = Base64.getMimeDecoder().decode(param(p, "avatar"));
			} catch (IllegalArgumentException e) {
				return response(false, "图片格式错误");
			}
			if (jpeg.length == 0) return response(false, "图片格式错误");
			String name = "avatar_" + acc + "_" + (uploads.size() + 1) + ".jpg";
			uploads.put(name, jpeg);
			pl.put("logo", file(name));
			return response(true, "头像上传成功");
		}
		case "AddFriend": {
			player(acc);
			String friend = param(p, "friendNum");
			if (!players.containsKey(friend)) return response(false, "该账号不存在");
			if (friend.equals(acc)) return response(false, "不能添加自己为好友");
			boolean added = friends.computeIfAbsent(acc, k -> new LinkedHashSet<>()).add(friend);
			return response(added, added ? "添加好友成功" : "已经是好友了");
		}
		case "DeleteFriend": {
			boolean removed = friends.getOrDefault(acc, Collections.emptySet()).remove(param(p, "friendNum"));
			return response(removed, removed ? "删除好友成功" : "对方不是您的好友");
		}
		case "IsFriend":
			return response(friends.getOrDefault(acc, Collections.emptySet()).contains(param(p, "friendNum")), "");
		case "GetNearbyPlayers": {
			double x = Double.parseDouble(param(p, "x")), y = Double.parseDouble(param(p, "y"));
			if (players.containsKey(acc)) {
				players.get(acc).put("x", x);
				players.get(acc).put("y", y);
			}
			List<Map<String, Object>> near = new ArrayList<>();
			for (Map<String, Object> pl : players.values()) {
				if (!pl.get("accountNum").equals(acc) && (doubleOf(pl, "x") != 0 || doubleOf(pl, "y") != 0)) {
					Map<String, Object> c = pub(pl);
					c.remove("password");
					near.add(c);
				}
			}
			near.sort(Comparator.comparingDouble(pl -> Math.hypot(doubleOf(pl, "x") - x, doubleOf(pl, "y") - y)));
			return map("person", near);
		}
		// games, apps, comments
		case "GetSoftInfo": {
			Map<String, Object> soft = (Map<String, Object>) seed.get("soft");
			if (!soft.get("packageName").equals(param(p, "packageName"))) throw new IllegalArgumentException("no such app");
			return soft;
		}
		case "GetGameList": {
			int type = intParam(p, "typeId");
			String key = param(p, "keyword");
			return map("games", page(select(games, g -> (type == 0 ? key.length() > 0 || intOf(g, "type") == 1 : intOf(g, "gameType") == type)
					&& ((String) g.get("name")).contains(key)), p));
		}
		case "GetAppList":
			return map("apps", page(select(games, g -> intOf(g, "type") != 1), p));
		case "GetGameInfo":
			return game(param(p, "packageName"));
		case "GetGamePhotos": {
			String pkg = param(p, "packageName");
			game(pkg);
			List<Object> photos = new ArrayList<>();
			int count = intOf((Map<String, Object>) seed.get("photos"), pkg);
			for (int k = 1; k <= count; k++) photos.add(map("packageName", pkg, "photoPath", file(pkg + "_" + k + ".png")));
			return map("photos", photos);
		}
		case "GetComments": {
			List<Map<String, Object>> found = select(comments, c -> c.get("#pkg").equals(param(p, "packageName")) && intOf(c, "#parent") == intParam(p, "parentId"));
			Collections.reverse(found);
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> c : page(found, p)) {
				Map<String, Object> o = pub(c);
				Map<String, Object> author = players.get(c.get("accountNum"));
				o.put("logo", author == null ? "" : author.get("logo"));
				o.put("replyCount", select(comments, r -> intOf(r, "#parent") == intOf(c, "id")).size());
				out.add(o);
			}
			return map("comments", out);
		}
		case "PostComment": {
			if (!players.containsKey(acc)) return response(false, "请先登录");
			String pkg = param(p, "packageName");
			int parent = intParam(p, "parentId");
			game(pkg);
			if (param(p, "content").trim().isEmpty()) return response(false, "评论内容不能为空");
			if (parent != 0 && select(comments, c -> intOf(c, "id") == parent && c.get("#pkg").equals(pkg)).isEmpty()) {
				return response(false, "该评论不存在");
			}
			comments.add(map("id", comments.size() + 1, "#pkg", pkg, "#parent", parent, "accountNum", acc,
					"nickName", players.get(acc).get("nickName"), "content", param(p, "content"), "tempTime", now(), "machine", ""));
			return response(true, parent == 0 ? "评论成功" : "回复成功");
		}
		case "AddDownloadRecord": {
			Map<String, Object> g = game(param(p, "packageName"));
			g.put("downLoadCount", intOf(g, "downLoadCount") + 1);
			advanceTasks(acc, param(p, "packageName"), 1, 1);
			// the game's points are paid once, for the install
			return response(true, "下载已记录");
		}
		case "AddInstallRecord": {
			advanceTasks(acc, param(p, "packageName"), 1, 2);
			Map<String, Object> g = game(param(p, "packageName"));
			return reward(acc, "install#" + g.get("packageName"), intOf(g, "score"), "安装奖励");
		}
		case "ListenPartner":
			return reward(acc, "partner#" + param(p, "partnerId") + "#" + param(p, "packageName"), intOf(seed, "installScore"), "合作应用安装奖励");
		case "SendOneShare":
			advanceTasks(acc, "", 2, 2);
			return reward(acc, "share#" + param(p, "type") + "#" + param(p, "key") + "#" + LocalDate.now(), intOf(seed, "shareScore"), "分享奖励");
		case "GetSignScoreByMachine": {
			Map<String, Object> pl = player(acc);
			String machine = param(p, "machineCode").isEmpty() ? acc : param(p, "machineCode");
			if (!rewarded.add("sign#" + machine + "#" + LocalDate.now())) return "0";
			int score = intOf(seed, "signScore");
			pl.put("score", intOf(pl, "score") + score);
			return String.valueOf(score);
		}
		// tasks
		case "GetTaskList": {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> t : page(tasks, p)) out.add(taskInfo(t));
			return map("tasks", out);
		}
		case "GetTaskDetail": {
			Map<String, Object> t = task(intParam(p, "taskId")), o = taskInfo(t);
			o.put("game", t.get("#pkg").equals("") ? null : game((String) t.get("#pkg")));
			return o;
		}
		case "GetTaskRecords": {
			List<Map<String, Object>> mine = select(taskRecords, r -> r.get("#acc").equals(acc));
			Collections.reverse(mine);
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> r : page(mine, p)) {
				Map<String, Object> o = pub(task(intOf(r, "Id")));
				o.remove("Condition");
				o.remove("Finishes");
				o.remove("Copies");
				o.remove("Banner");
				String pkg = (String) task(intOf(r, "Id")).get("#pkg");
				o.put("Icon", pkg.isEmpty() ? file("task" + r.get("Id") + ".png") : file(pkg + ".png"));
				o.putAll(pub(r));
				out.add(o);
			}
			return map("tasks", out);
		}
		case "GetTaskReward": {
			Map<String, Object> pl = player(acc);
			int id = intParam(p, "taskId");
			List<Map<String, Object>> r = select(taskRecords, t -> t.get("#acc").equals(acc) && intOf(t, "Id") == id && intOf(t, "UserTaskStatus") == 2);
			int score = r.isEmpty() ? 0 : intOf(task(id), "Score");
			Map<String, Object> res = response(!r.isEmpty(), r.isEmpty() ? "该任务奖励不可领取" : "领取成功，获得" + score + "哦币");
			if (!r.isEmpty()) {
				r.get(0).put("UserTaskStatus", 4);
				pl.put("score", intOf(pl, "score") + score);
			}
			res.put("score", score);
			return res;
		}
		// shop
		case "GetShopTypes":
			return map("types", select(shopTypes, t -> intOf(t, "parentId") == intParam(p, "parentId")));
		case "GetGoodsList": {
			int type = intParam(p, "typeId"), sort = intParam(p, "sortType");
			List<Map<String, Object>> found = select(goods, g -> type == 0 || intOf(g, "#type") == type);
			Comparator<Map<String, Object>> by = sort == 3 ? Comparator.comparingInt(g -> intOf(g, "score"))
					: sort == 2 ? Comparator.comparingInt(g -> -intOf(g, "score"))
					: sort == 0 ? Comparator.comparingInt(g -> -intOf(g, "#hot"))
					: Comparator.comparing(g -> (String) g.get("_createTime"), Comparator.reverseOrder());
			found.sort(by);
			return map("goods", pubAll(page(found, p)));
		}
		case "GetGoodsDetail":
			return pub(goods(intParam(p, "id")));
		case "IsCollected":
			return String.valueOf(collected.getOrDefault(acc, Collections.emptySet()).contains(intParam(p, "goodsId")));
		case "CollectGoods": {
			player(acc);
			Set<Integer> mine = collected.computeIfAbsent(acc, k -> new LinkedHashSet<>());
			int id = intOf(goods(intParam(p, "goodsId")), "id");
			if (Boolean.parseBoolean(param(p, "collect"))) {
				return mine.add(id) ? response(true, "收藏成功") : response(false, "已经收藏过了");
			}
			return mine.remove(id) ? response(true, "已取消收藏") : response(false, "尚未收藏该商品");
		}
		case "ExchangeGoods":
			return exchange(player(acc), goods(intParam(p, "goodsId")), intParam(p, "count"), param(p, "info"));
		case "GetExchangeCount":
			return String.valueOf(select(orders, o -> intOf(o, "#goods") == intParam(p, "goodsId")).stream().map(o -> o.get("#acc")).distinct().count());
		case "GetExchangeRecords": {
			List<Map<String, Object>> found = select(orders, o -> intOf(o, "#goods") == intParam(p, "goodsId"));
			Collections.reverse(found);
			List<Object> out = new ArrayList<>();
			for (Map<String, Object> o : page(found, p)) out.add(map("accountNum", o.get("#acc"), "_createTime", o.get("_createTime")));
			return map("records", out);
		}
		case "GetCollectedGoods": {
			List<Map<String, Object>> out = new ArrayList<>();
			for (int id : collected.getOrDefault(acc, Collections.emptySet())) out.add(goods(id));
			return map("goods", pubAll(page(out, p)));
		}
		case "GetExchangeOrderCount":
			return String.valueOf(myOrders(acc, intParam(p, "state")).size());
		case "GetExchangeOrders": {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> o : page(myOrders(acc, intParam(p, "state")), p)) {
				Map<String, Object> g = pub(goods(intOf(o, "#goods")));
				g.put("score", intOf(o, "#count") * intOf(g, "score"));
				g.put("selectCount", o.get("#count"));
				g.put("_createTime", o.get("_createTime"));
				out.add(g);
			}
			return map("goods", out);
		}
		// notices
		case "GetSystemNotices": {
			List<Map<String, Object>> found = new ArrayList<>(notices);
			found.sort(Comparator.comparingInt(no -> -intOf(no, "id")));
			List<Map<String, Object>> out = new ArrayList<>();
			for (Map<String, Object> no : page(found, p)) {
				out.add(map("id", no.get("id"), "level", no.get("level"), "sort", no.get("sort"), "createTime", no.get("createTime"),
						"title", no.get("title"), "isNew", intOf(no, "id") > intParam(p, "currentId")));
			}
			return map("notices", out);
		}
		case "GetNoticeDetailsById": {
			List<Map<String, Object>> found = select(notices, no -> intOf(no, "id") == intParam(p, "id"));
			if (found.isEmpty()) throw new IllegalArgumentException("no such notice");
			return found.get(0);
		}
		// the rest of GameBoxApi
		case "GetServerUrl":
			return base + "/GameBoxService.asmx";
		case "GetShareContent": {
			List<Map<String, Object>> g = select(games, x -> x.get("packageName").equals(param(p, "type")));
			return g.isEmpty() ? (String) seed.get("shareApp") : "我在游戏盒玩《%s》，快来一起玩吧！";
		}
		case "GetShareAppContent":
			return (String) seed.get("shareApp");
		case "GetShortUrl":
			return shortUrl(intParam(p, "type"), param(p, "key"));
		case "GetCustomService":
			return (String) seed.get("contact");
		case "IsMachineLimit":
			return String.valueOf(((List<Object>) seed.get("limitedMachines")).contains(param(p, "machineCode")));
		case "GetRechargeActiveItems":
			return Json.write(seed.get("rechargeItems"));
		case "GetLoginAdvert":
			return (String) Collections.max(games, Comparator.comparingInt(g -> intOf(g, "downLoadCount"))).get("advertPicture");
		case "GetFeedbacksByMachine": {
			List<Object> out = new ArrayList<>();
			for (Map<String, String> r : records) {
				if (r.get("method").equals("AddFeedback") && r.get("mechine").equals(param(p, "machineCode"))) {
					out.add(map("content", r.get("content"), "createTime", r.get("time")));
				}
			}
			return Json.write(out);
		}
		case "AddFeedback":
		case "AddBusinessCooperation":
			if (param(p, "content").trim().isEmpty() || method.startsWith("AddB") && param(p, "name").trim().isEmpty()) return "false";
			record(method, p);
			return "true";
		case "EntryBox":
		case "ExitBox":
		case "UploadErrorLog":
		case "AddOpRecordOPCount":
			record(method, p);
			return "true";
		default:
			throw new IllegalArgumentException("unknown method " + method);
		}
	}

	synchronized void addNotice(String title, String content) {
		notices.add(map("id", notices.size() + 1, "title", title, "createTime", now(), "level", 1, "sort", notices.size() + 1,
				"from", "游戏盒", "content", content));
	}

	private Map<String, Object> register(String acc, String pw) {
		if (!acc.matches("[a-zA-Z0-9]{6,16}")) return response(false, "账号须为6-16位字母或数字");
		if (!pw.matches("[a-zA-Z0-9]{6,11}") || pw.length() <= 9 && !pw.matches(".*[a-zA-Z].*")) {
			return response(false, "密码须为6-11位字母或数字，9位以内须含字母");
		}
		if (players.containsKey(acc)) return response(false, "该账号已被注册");
		newPlayer(acc, pw);
		return response(true, "注册成功");
	}

	private void newPlayer(String acc, String pw) {
		players.put(acc, map("accountNum", acc, "password", pw, "nickName", acc, "logo", file("avatar_" + acc + ".png"), "city", "",
				"sign", "", "CreateTime", now(), "score", 0, "sexy", true, "x", 0.0, "y", 0.0));
	}

	private Map<String, Object> exchange(Map<String, Object> pl, Map<String, Object> g, int count, String info) {
		int cost = intOf(g, "score") * count;
		if (!(Boolean) g.get("allowClick")) return response(false, "该商品暂未开放兑换");
		if (count < 1) return response(false, "兑换数量至少为1");
		if (intOf(g, "inventory") < count) return response(false, "库存不足");
		if (intOf(pl, "score") < cost) return response(false, "哦币不足，还差" + (cost - intOf(pl, "score")) + "哦币");
		pl.put("score", intOf(pl, "score") - cost);
		g.put("inventory", intOf(g, "inventory") - count);
		g.put("#hot", intOf(g, "#hot") + count);
		// virtual goods (cards, codes) go out at once; real goods wait for shipping
		orders.add(map("#acc", pl.get("accountNum"), "#goods", g.get("id"), "#count", count, "#info", info,
				"#state", (Boolean) g.get("isVisual") ? 1 : 0, "_createTime", now()));
		return response(true, "兑换成功，消耗" + cost + "哦币");
	}

	/** Points once per key (account+what). */
	private Map<String, Object> reward(String acc, String what, int points, String label) {
		Map<String, Object> res;
		int score = 0;
		if (!players.containsKey(acc)) {
			res = response(false, "未登录，没有奖励");
		} else if (!rewarded.add(acc + "#" + what)) {
			res = response(false, "已经奖励过了");
		} else {
			score = points;
			players.get(acc).put("score", intOf(players.get(acc), "score") + score);
			res = response(true, label + score + "哦币");
		}
		res.put("score", score);
		return res;
	}

	/** Moves the account's records of the tasks of this type and package to status (1 checking, 2 claimable); a finished one stays. */
	private void advanceTasks(String acc, String pkg, int type, int status) {
		if (!players.containsKey(acc)) return;
		for (Map<String, Object> t : select(tasks, x -> intOf(x, "Type") == type && x.get("#pkg").equals(pkg))) {
			List<Map<String, Object>> r = select(taskRecords, x -> x.get("#acc").equals(acc) && intOf(x, "Id") == intOf(t, "Id"));
			if (r.isEmpty()) {
				taskRecords.add(map("#acc", acc, "Id", t.get("Id"), "UserTaskCreateTime", now().replace(' ', 'T'),
						"UserTaskStatus", status, "CheckTime", t.get("#checkTime")));
			} else if (intOf(r.get(0), "UserTaskStatus") == 3 || intOf(r.get(0), "UserTaskStatus") < status) {
				r.get(0).put("UserTaskStatus", status);
			}
		}
	}

	private Map<String, Object> taskInfo(Map<String, Object> t) {
		Map<String, Object> o = pub(t);
		o.put("Finishes", select(taskRecords, r -> intOf(r, "Id") == intOf(t, "Id")).size());
		return o;
	}

	private Map<String, Object> player(String acc) {
		Map<String, Object> pl = players.get(acc);
		if (pl == null) throw new IllegalArgumentException("no such account: " + acc);
		return pl;
	}

	private Map<String, Object> game(String pkg) {
		for (Map<String, Object> g : games) if (g.get("packageName").equals(pkg)) return g;
		throw new IllegalArgumentException("no such game: " + pkg);
	}

	private Map<String, Object> goods(int id) {
		for (Map<String, Object> g : goods) if (intOf(g, "id") == id) return g;
		throw new IllegalArgumentException("no such goods: " + id);
	}

	private Map<String, Object> task(int id) {
		for (Map<String, Object> t : tasks) if (intOf(t, "Id") == id) return t;
		throw new IllegalArgumentException("no such task: " + id);
	}

	private List<Map<String, Object>> myOrders(String acc, int state) {
		List<Map<String, Object>> mine = select(orders, o -> o.get("#acc").equals(acc) && intOf(o, "#state") == state);
		Collections.reverse(mine);
		return mine;
	}

	private String shortUrl(int type, String key) {
		return base + "/s/" + type + "/" + key;
	}

	/** The name of what a share link names: type 0 a game by package, type 1 a goods item by id; null if nothing. */
	synchronized String shareName(String type, String key) {
		for (Map<String, Object> g : "0".equals(type) ? games : "1".equals(type) ? goods : new ArrayList<Map<String, Object>>()) {
			if (key.equals(String.valueOf(g.get("0".equals(type) ? "packageName" : "id")))) return (String) g.get("name");
		}
		return null;
	}

	private void record(String method, Map<String, String> p) {
		Map<String, String> r = new HashMap<>(p);
		r.put("method", method);
		r.put("time", now());
		records.add(r);
	}

	private static <T> List<T> select(List<T> all, Predicate<T> test) {
		List<T> out = new ArrayList<>();
		for (T t : all) if (test.test(t)) out.add(t);
		return out;
	}

	private static <T> List<T> page(List<T> all, Map<String, String> p) {
		int size = intParam(p, "pageSize"), from = (intParam(p, "pageIndex") - 1) * size;
		return from < 0 || from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** A copy without the server's own (#) keys. */
	private static Map<String, Object> pub(Map<String, Object> m) {
		Map<String, Object> c = new LinkedHashMap<>(m);
		c.keySet().removeIf(k -> k.startsWith("#"));
		return c;
	}

	private static List<Map<String, Object>> pubAll(List<Map<String, Object>> l) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> m : l) out.add(pub(m));
		return out;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}

	private static Map<String, Object> response(boolean result, String msg) {
		return map("result", result, "msg", msg);
	}

	private String random(String chars, int len) {
		StringBuilder b = new StringBuilder();
		for (int k = 0; k < len; k++) b.append(chars.charAt(random.nextInt(chars.length())));
		return b.toString();
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String param(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v;
	}

	private static int intParam(Map<String, String> p, String k) {
		return param(p, k).isEmpty() ? 0 : Integer.parseInt(param(p, k).trim());
	}

	private static int intOf(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v == null ? 0 : ((Number) v).intValue();
	}

	private static double doubleOf(Map<String, Object> m, String k) {
		return ((Number) m.get(k)).doubleValue();
	}
}
