/*
 * Sends a feedback message through the API, with the question and body Base64-encoded from their
 * UTF-8 bytes while the recipient and subject go as given. The GDO constants are values callers
 * can pass for a price list request. The API response is returned unchanged.
 */
package com.fenraro.fenraro.data.robospice;

import android.util.Base64;

import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

public class SendFeedBackRequest extends BaseRequest<ApiResponse> {
    /**
     * Feedback to get PriceList
     */
    public static final String GDO_SUBJECT = "pricelist";
    public static final String GDO_QUESTION = "price list request";
    public static final String GDO_BODY = "price list body";
    /**
     * Recipient and subject are passed to sendFeedback as they are; only question and bodyTo are
     * encoded.
     */
    private String sendTo;
    private String bodyTo;
    private String subject;
    private String question;

    /**
     * @param sendTo mail destination
     * @param question text, sent base64-encoded
     * @param bodyTo text, sent base64-encoded
     * @param subject subject
     */
    public SendFeedBackRequest(String sendTo, String question, String bodyTo, String subject) {
        super(ApiResponse.class);
        this.sendTo = sendTo;
        this.question = question;
        this.bodyTo = bodyTo;
        this.subject = subject;
    }

    @Override
    public ApiResponse<String> loadDataFromNetwork() throws Exception {
        // Base64.DEFAULT adds line breaks to long output and a trailing newline, so "hi" is sent
        // as "aGk=" followed by a newline. A null body or question throws a NullPointerException
        // here, before any network call.
        String encodedBodyTo = Base64.encodeToString(bodyTo.getBytes("UTF-8"), Base64.DEFAULT);
        String encodedQuestion = Base64.encodeToString(question.getBytes("UTF-8"), Base64.DEFAULT);

        // The question comes before the body in the call, which is not the order the constructor
        // takes them.
        return RetrofitFactory.getInstance().getApi()
            .sendFeedback(sendTo, encodedQuestion, encodedBodyTo, subject);
    }
}
