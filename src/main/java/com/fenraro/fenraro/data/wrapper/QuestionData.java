/*
 * Wraps one profiling question with its answer options and the current answer, kept both as text
 * and as an index into the options. The setters keep value and index in step: choosing by index,
 * by id or by text updates the other wherever a matching option exists.
 */
package com.fenraro.fenraro.data.wrapper;

import com.fenraro.fenraro.data.models.Answer;
import com.fenraro.fenraro.data.models.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionData {

    public Question mQuestion;
    public List<Answer> mAnswers;

    public String mAnswerValue;
    /**
     * -1 means no option is chosen, and getAnswerId then returns an empty string.
     */
    public int    mAnswerPosition = -1;

    public QuestionData(Question question) {
        mQuestion = question;
        mAnswers = new ArrayList<>();
        // profiling category "2" is always required
        if (mQuestion.idProfilingCategory.equals("2"))
            mQuestion.required = 1;
    }

    public QuestionData(Question question, List<Answer> answers) {
        this(question);
        mAnswers = answers;
    }

    public String getAnswerId() {
        if (mAnswerPosition < 0) {
            return "";
        } else {
            return mAnswers.get(mAnswerPosition).id_profiling_answer;
        }
    }

    public String getAnswerValue() {
        return mAnswerValue == null ? "" : mAnswerValue;
    }

    public void setAnswerPosition(int position) {
        mAnswerPosition = position;
        setAnswerValue(mAnswers.get(position).name);
    }

    public void setAnswerValue(String value) {
        mAnswerValue = value;

        for (int i = 0; i < mAnswers.size(); i++) {
            // Picks the first option whose name equals the value. If none matches, as for
            // free-text questions with no options, the previous index is kept.
            if (mAnswers.get(i).name.equals(value)) {
                mAnswerPosition = i;
                break;
            }
        }
    }

    public void setAnswerId(String answerId) {
        for (int i = 0; i < mAnswers.size(); i++) {
            Answer answer = mAnswers.get(i);
            // An unknown id changes nothing and leaves the previous answer in place.
            if (answer.id_profiling_answer.equals(answerId)) {
                mAnswerPosition = i;
                setAnswerValue(answer.name);
                break;
            }
        }
    }

    public static QuestionData buildStatic(String name, String label, String[] ids, String[] values, String format) {
        Question question = new Question();
        question.idProfilingCategory = name;
        question.format = format;
        question.required = 1;
        question.name = label;
        question.remote = false;
        List<Answer> answers = new ArrayList<>();
        // ids and values are parallel arrays, so values must be at least as long as ids.
        for (int i = 0; i < ids.length; i++) {
            Answer answer = new Answer();
            answer.id_profiling_answer = ids[i];
            answer.name = values[i];
            answers.add(answer);
        }
        return new QuestionData(question, answers);
    }

}
