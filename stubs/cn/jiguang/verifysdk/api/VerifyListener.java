package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

/** Stand-in for the one-key login SDK's result listener (see JVerificationInterface). */
public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
