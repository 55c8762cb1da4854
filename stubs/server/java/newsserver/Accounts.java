// Stand-in for the member service of the app's backend (https://h5.*.example/api/...) and for the SMS
// service (SMSSDK) whose codes it checks: SMS codes (kept per phone number as a phone would receive
// them), password reset and change, phone binding, profile changes, head pictures, third-party
// sign-in, identity checks, account cancellation and the country-code file. The accounts are the
// store's users (news-data.txt's seed user and those registered since).
package newsserver;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static newsserver.NewsStore.obj;

public final class Accounts {
    private final NewsStore store;
    private final Map<String, String> smsCodes = new LinkedHashMap<>();   // phone with area digits -> code
    private final Map<String, String> verified = new LinkedHashMap<>();   // identity code -> otherID of its check
    private final Random random = new Random();

    Accounts(NewsStore store) {
        this.store = store;
    }

    /** The last SMS code sent to the phone (area digits + number, e.g. 8613912345678), as the phone shows it; null if none. */
    public synchronized String smsCodeSentTo(String phone) {
        return smsCodes.get(phone);
    }

    /** sendSmsCode: a new six-digit code for the phone; {success:false} for a number that is not one. */
    synchronized Map<String, Object> sendSmsCode(String phone) {
        if (!phone.matches("\\d{6,18}")) return obj("success", false, "msg", "手机号码格式错误 Malformed phone number");
        smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return obj("success", true, "msg", "验证码已发送 Code sent");
    }

    /** verifySmsCode: {success:true} when the code is the one last sent to the phone (it is used up). */
    synchronized Map<String, Object> verifySmsCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return obj("success", false, "msg", "验证码错误 Wrong code");
        smsCodes.remove(phone);
        return obj("success", true, "msg", "验证通过 Code accepted");
    }

    private Map<String, String> userBy(String field, String value) {
        for (Map<String, String> u : store.users) if (!value.isEmpty() && value.equals(u.get(field))) return u;
        return null;
    }

    private static Map<String, Object> result(boolean ok, String failMsg) {
        return ok ? obj("success", true, "msg", "成功 OK") : obj("success", false, "msg", failMsg);
    }

    /** resetPassword: the password of the account of that phone. */
    Map<String, Object> resetPassword(String phone, String password) {
        synchronized (store) {
            Map<String, String> u = userBy("phone", phone);
            if (u == null || password.isEmpty()) return result(false, "用户不存在 No such user");
            u.put("password", password);
            return result(true, null);
        }
    }

    /** changePassword: the new password, when the old one is right. */
    Map<String, Object> changePassword(String uid, String oldPassword, String newPassword) {
        synchronized (store) {
            Map<String, String> u = userBy("uid", uid);
            if (u == null) return result(false, "用户不存在 No such user");
            String stored = u.get("password");
            if (!stored.equalsIgnoreCase(oldPassword) && !stored.equalsIgnoreCase(NewsStore.md5(oldPassword)))
                return result(false, "原密码错误 Wrong old password");
            if (newPassword.isEmpty()) return result(false, "新密码为空 Empty new password");
            u.put("password", newPassword);
            return result(true, null);
        }
    }

    /** updatePhone: the account's phone (also its user name) becomes newPhone, unless another account has it. */
    Map<String, Object> updatePhone(String uid, String newPhone) {
        synchronized (store) {
            Map<String, String> u = userBy("uid", uid);
            Map<String, String> holder = userBy("phone", newPhone);
            if (u == null || newPhone.isEmpty() || (holder != null && holder != u)) return result(false, "手机号不可用 Phone not available");
            u.put("phone", newPhone);
            u.put("username", newPhone);
            return result(true, null);
        }
    }

    /** modifyUserInfo: the given ones of nickname, sex, birthday, email. */
    Map<String, Object> modifyUserInfo(String uid, Map<String, String> q) {
        synchronized (store) {
            Map<String, String> u = userBy("uid", uid);
            if (u == null) return result(false, "用户不存在 No such user");
            for (String field : List.of("nickname", "sex", "birthday", "email")) {
                String v = q.get(field);
                if (v != null && !v.isEmpty() && !v.equals("null")) u.put(field, v);
            }
            return result(true, null);
        }
    }

    /** uploadHead: keeps the picture as an upload; the reply is an Account reply whose msg is the picture's address. */
    Map<String, Object> uploadHead(String uid, Map<String, String> q, String base) {
        synchronized (store) {
            Map<String, String> u = userBy("uid", uid);
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (u == null || !e.getKey().startsWith(NewsServer.FILE_PREFIX)) continue;
                String name = store.saveUpload(e.getKey().substring(NewsServer.FILE_PREFIX.length()), e.getValue().getBytes(StandardCharsets.ISO_8859_1));
                u.put("head", base + "uploads/" + name);
                return obj("code", "1", "msg", u.get("head"));
            }
            return obj("code", "0", "msg", u == null ? "用户不存在 No such user" : "没有图片 No picture");
        }
    }

    /** thirdLogin: the account of the platform user (provider, oid), made at its first sign-in. */
    Map<String, Object> thirdLogin(String provider, String oid, String nickname, String head) {
        if (provider.isEmpty() || oid.isEmpty()) return NewsStore.account(null, "第三方账号为空 No platform account");
        synchronized (store) {
            String key = provider + ":" + oid;
            Map<String, String> u = userBy("thirdAccount", key);
            if (u == null) {
                // no phone, and a password nobody can send: the account signs in through its platform only
                u = NewsStore.user("" + store.nextId++, "", UUID.randomUUID().toString(), nickname.isEmpty() ? provider : nickname);
                u.put("thirdAccount", key);
                u.put("head", head);
                store.users.add(u);
            }
            Map<String, String> main = u.containsKey("mainAccount") ? userBy("uid", u.get("mainAccount")) : null;
            return NewsStore.account(main != null ? main : u, null);
        }
    }

    /** getBindStatus: {success, value:{provider: {oid}}} of the platform accounts bound to the account. */
    Map<String, Object> bindStatus(String uid) {
        synchronized (store) {
            Map<String, Object> value = new LinkedHashMap<>();
            for (Map<String, String> u : store.users) {
                String key = u.get("thirdAccount");
                if (key != null && uid.equals(u.get("mainAccount"))) value.put(key.substring(0, key.indexOf(':')), obj("oid", key.substring(key.indexOf(':') + 1)));
            }
            return obj("success", true, "value", value);
        }
    }

    /** login with uid (bind a main account): the platform account uid signs in as the phone account from now on. */
    void bindMainAccount(String uid, Map<String, Object> loginReply) {
        if (!"1".equals(loginReply.get("code")) || uid.isEmpty()) return;
        synchronized (store) {
            Map<String, String> u = userBy("uid", uid);
            @SuppressWarnings("unchecked") Map<String, Object> main = (Map<String, Object>) loginReply.get("value");
            if (u != null && u.containsKey("thirdAccount") && !uid.equals(main.get("uid"))) u.put("mainAccount", String.valueOf(main.get("uid")));
        }
    }

    /** cancelAccount: the account is gone (its phone and password no longer log in). */
    Map<String, Object> cancelAccount(String uid) {
        synchronized (store) {
            Map<String, String> u = userBy("uid", uid);
            return result(u != null && store.users.remove(u), "用户不存在 No such user");
        }
    }

    /**
     * verifyUserInfo: an identity code and a name checked against news-data.txt's identity records;
     * {success, isRegister (the code was verified before), otherID}.
     */
    synchronized Map<String, Object> verifyUserInfo(String code, String name) {
        if (name.isEmpty() || !name.equals(store.identities.get(code)))
            return obj("success", false, "msg", "身份验证码或姓名不正确 Code or name not recognised");
        boolean again = verified.containsKey(code);
        verified.putIfAbsent(code, "verify-" + code);
        return obj("success", true, "isRegister", again, "otherID", verified.get(code), "msg", "");
    }

    /** global/config/country-code.json: [{country, code}] from news-data.txt's country lines. */
    List<Object> countryCodes() {
        List<Object> list = new ArrayList<>();
        for (String[] c : store.countryCodes) list.add(obj("country", c[0], "code", c[1]));
        return list;
    }
}
