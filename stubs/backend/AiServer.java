// Stand-in for the AI endpoints: https://api-proxy.example (the app's AI server: Bearer ID token, {model, prompt}, takes one of the user's points) and https://api.openai.com/v1/chat/completions (Bearer key StandInServers.OPENAI_KEY, {model, messages}); both reply in the chat-completions shape with an explanation computed from the prompt's options and answer.
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the OpenAI API, the chat-completions path accepts only the one OPENAI_KEY, reads only the
 * content of the last message, and sends no usage field. Its reply text comes from matching the
 * prompt's numbered options against its correct-answer line, not from a model, so the same prompt
 * always gets the same explanation.
 */
final class AiServer {
    private static final Pattern OPTION = Pattern.compile("(?m)^\\((\\d)\\) ?(.*)$");
    private static final Pattern KEY = Pattern.compile("正確答案：(\\d+)");
    private static final Pattern QUESTION = Pattern.compile("題目：(.*)");

    private AiServer() {}

    static void handle(HttpExchange x, boolean proxy) throws Exception {
        JSONObject request;
        String prompt;
        if (proxy) {
            String email = StandInServers.userEmail(x);
            if (email == null) {
                StandInServers.reply(x, 401, StandInServers.error("invalid ID token"));
                return;
            }
            request = StandInServers.body(x);
            prompt = request.optString("prompt");
            if (prompt.isEmpty()) {
                StandInServers.reply(x, 400, StandInServers.error("no prompt"));
                return;
            }
            if (StandInServers.addPoints(email, -1) < 0) {
                StandInServers.reply(x, 402, StandInServers.error("not enough points"));
                return;
            }
        } else {
            if (!"/v1/chat/completions".equals(x.getRequestURI().getPath())) {
                StandInServers.reply(x, 404, StandInServers.error("unknown path"));
                return;
            }
            if (!("Bearer " + StandInServers.OPENAI_KEY).equals(x.getRequestHeaders().getFirst("Authorization"))) {
                StandInServers.reply(x, 401, new JSONObject().put("error", new JSONObject()
                        .put("message", "Incorrect API key provided.").put("type", "invalid_request_error").put("code", "invalid_api_key")));
                return;
            }
            request = StandInServers.body(x);
            JSONArray messages = request.getJSONArray("messages");
            prompt = messages.getJSONObject(messages.length() - 1).getString("content");
        }
        String text = answer(prompt);
        JSONObject message = new JSONObject().put("role", "assistant").put("content", text);
        StandInServers.reply(x, 200, new JSONObject()
                .put("id", "chatcmpl-" + Integer.toHexString(prompt.hashCode()))
                .put("object", "chat.completion")
                .put("created", System.currentTimeMillis() / 1000)
                .put("model", request.optString("model", "gpt-4.1-mini"))
                .put("choices", new JSONArray().put(new JSONObject().put("index", 0).put("message", message).put("finish_reason", "stop"))));
    }

    /** Goes through the prompt's numbered options against its "正確答案：" line; a prompt without them is only echoed. */
    static String answer(String prompt) {
        Matcher key = KEY.matcher(prompt);
        Matcher option = OPTION.matcher(prompt);
        if (!key.find() || !option.find()) return "收到您的問題：「" + prompt.trim() + "」，但其中沒有選項與正確答案可供解析。";
        StringBuilder text = new StringBuilder(prompt.contains("一步一步") ? "解題思路：先讀懂題意，再逐一比對各選項。\n" : "");
        Matcher question = QUESTION.matcher(prompt);
        if (question.find()) text.append("題目問的是「").append(question.group(1).trim()).append("」。\n");
        StringBuilder right = new StringBuilder();
        do {
            boolean ok = key.group(1).contains(option.group(1));
            text.append('(').append(option.group(1)).append(") ").append(option.group(2).trim()).append(ok ? "：正確。\n" : "：不正確。\n");
            if (ok) right.append(right.length() > 0 ? "、" : "").append('(').append(option.group(1)).append(") ").append(option.group(2).trim());
        } while (option.find());
        return text.append("所以正確答案是 ").append(right.length() > 0 ? right : key.group(1)).append("。").toString();
    }
}
