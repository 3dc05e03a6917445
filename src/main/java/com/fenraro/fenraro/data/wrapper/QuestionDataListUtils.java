/*
 * Builds and manages the ordered list of registration and profile questions. build puts three
 * local questions first (already_client, id_buyer_type, wholesaler_name), followed by the remote
 * profiling questions with their answers attached. getVisibleQuestions picks which to show from
 * the current answers and the question tree, and prefillData loads an account's saved answers into
 * them. The visibility rules rely on that fixed order and on build and getVisibleQuestions both
 * using the wholesaler label from registration_second_answer_labels.
 */
package com.fenraro.fenraro.data.wrapper;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Account;
import com.fenraro.fenraro.data.models.Answer;
import com.fenraro.fenraro.data.models.BuyerType;
import com.fenraro.fenraro.data.models.Country;
import com.fenraro.fenraro.data.models.Profile;
import com.fenraro.fenraro.data.models.Question;
import com.fenraro.fenraro.data.models.QuestionTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionDataListUtils {

    public static List<QuestionData> build(List<BuyerType> buyerTypeList, List<Question> questionList, List<Answer> answerList) {

        Resources resources = App.getInstance().getResources();
        List<QuestionData> questionDataList = new ArrayList<>();

        // first
        questionDataList.add(QuestionData.buildStatic(
                "already_client",
                resources.getString(R.string.msg_registration_first_quest),
                resources.getStringArray(R.array.registration_first_answer_ids),
                resources.getStringArray(R.array.registration_first_answer_labels),
                Question.FORMAT_SELECT
                                                     ));

        // second
        String[] ids = new String[buyerTypeList.size()];
        String[] values = new String[buyerTypeList.size()];
        for (int i = 0; i < buyerTypeList.size(); i++) {
            ids[i] = buyerTypeList.get(i).id_buyer_type;
            // Wholesaler buyer types are shown with the second label of
            // registration_second_answer_labels instead of their own name. getVisibleQuestions
            // compares the chosen value with this same label to decide whether to ask for the
            // wholesaler name.
            if (buyerTypeList.get(i).is_wholesaler) {
                TypedArray labels = resources.obtainTypedArray(R.array.registration_second_answer_labels);
                values[i] = labels.getString(1);
            } else {
                values[i] = buyerTypeList.get(i).name;
            }
        }
        questionDataList.add(QuestionData.buildStatic(
                "id_buyer_type",
                resources.getString(R.string.msg_registration_second_quest),
                ids,
                values,
                Question.FORMAT_SELECT
                                                     ));

        // third
        questionDataList.add(QuestionData.buildStatic(
                "wholesaler_name",
                resources.getString(R.string.msg_registration_third_quest),
                new String[] {},
                new String[] {},
                Question.FORMAT_TEXT
                                                     ));

        // normal profiling
        for (Question question : questionList) {
            // Marks the caller's Question objects as remote in place; getVisibleQuestions uses
            // this flag to tell server questions from the three local ones.
            question.remote = true;
            QuestionData questionData = new QuestionData(question);
            // Each answer is attached to the question with the same category id, in answerList
            // order; a question with no matching answers gets an empty option list.
            for (Answer answer : answerList) {
                if (answer.id_profiling_categories.equals(question.idProfilingCategory)) {
                    questionData.mAnswers.add(answer);
                }
            }
            questionDataList.add(questionData);
        }

        return questionDataList;
    }

    /**
     * Expects the map to iterate in the order build produced and to contain already_client. The
     * buyer type check reads that entry directly, and the wholesaler check assumes index 1 holds
     * the buyer type question.
     */
    public static List<QuestionData> getVisibleQuestions(Map<String, QuestionData> questions, List<QuestionTree> questionTree) {
        List<QuestionData> visibleQuestions = new ArrayList<>();
        List<String> selectedAnswersId = new ArrayList<>();

        for (Map.Entry<String, QuestionData> item : questions.entrySet()) {
            String key = item.getKey();
            QuestionData q = item.getValue();

            if (q.mQuestion.remote) {
                // Unanswered remote questions add an empty id here.
                selectedAnswersId.add(q.getAnswerId());
            }

            if (q.mQuestion.main == 1 || !q.mQuestion.remote) {
                // The buyer type question is shown only when already_client has its first option
                // (position 0) selected.
                if (key.equals("id_buyer_type") && questions.get("already_client").mAnswerPosition != 0) {
                    continue;
                }
                TypedArray array = App.getInstance().getResources().obtainTypedArray(R.array.registration_second_answer_labels);
                // The wholesaler name is shown only when at least two questions are visible and
                // the second one's value equals the wholesaler label, that is, when a wholesaler
                // buyer type was chosen.
                if (key.equals("wholesaler_name") && (visibleQuestions.size() < 2 || !visibleQuestions.get(1).getAnswerValue().equals(array.getString(1)))) {
                    continue;
                }
                visibleQuestions.add(q);
            }
        }

        // questions unlocked by the selected answers
        for (QuestionTree entry : questionTree) {
            // Each tree entry whose answer id was selected adds the question of its category.
            // Entries are not deduplicated, so a question reached by two selected answers, or
            // already shown as main, is added again.
            if (selectedAnswersId.contains(entry.id_profiling_answer)) {
                QuestionData unlockedQuestion = questions.get(entry.id_profiling_category);
                if (unlockedQuestion != null) {
                    visibleQuestions.add(unlockedQuestion);
                }
            }
        }

        return visibleQuestions;
    }

    /**
     * Replaces the country name stored under id_country with that country's id, changing and
     * returning the same map; an unknown name is left as it is.
     */
    public static Map<String, String> replaceCountryValue(Map<String, String> params, List<Country> countryList) {
        String place = params.get("id_country");
        if (place != null) {
            for (Country country : countryList) {
                if (country.name.equals(place)) {
                    params.put("id_country", country.id_country);
                    break;
                }
            }
        }
        return params;
    }

    public static Map<String, String> replaceBuyerTypeValue(Map<String, String> params, List<BuyerType> buyerTypeList) {
        String key = params.get("id_buyer_type");
        if (key != null) {
            for (BuyerType buyerType : buyerTypeList) {
                if (buyerType.id_buyer_type.equals(key)) {
                    params.put("id_buyer_type", buyerType.id_buyer_type);
                    break;
                }
            }
        }
        return params;
    }

    /**
     * Saved profile answers are applied first, text questions by value and others by answer id,
     * and then the three local questions are set from account fields. An already_client value of
     * "0" selects option 1, and any other value selects option 0.
     */
    public static void prefillData(Account account, List<QuestionData> questions) {
        for (QuestionData q : questions) {
            for (Profile p : account.profile) {
                if (p.idProfilingCategory.equals(q.mQuestion.idProfilingCategory)) {
                    if (q.mQuestion.format.equals(Question.FORMAT_TEXT)) {
                        q.setAnswerValue(p.valueProfilingAnswer);
                    } else {
                        q.setAnswerId(p.idProfilingAnswer);
                    }
                }
            }

            switch (q.mQuestion.idProfilingCategory) {
                case "already_client":
                    q.setAnswerPosition(account.alreadyClient.equals("0") ? 1 : 0);
                    break;
                case "id_buyer_type":
                    q.setAnswerId(String.valueOf(account.idBuyerType));
                    break;
                case "wholesaler_name":
                    q.setAnswerValue(account.wholesalerName);
                    break;
            }
        }
    }

}
