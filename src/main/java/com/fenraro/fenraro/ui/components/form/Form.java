/*
 * Collects the values of a form built from fixed fields plus an optional list of profiling
 * questions, and turns them into request parameters. Subclasses add elements through the add
 * methods, and each input element gets this form as its observer. Every edit therefore arrives in
 * update, which stores plain values in formParams and question answers in questionDataMap.
 * getFormVisibleElementList returns the rows to display, replacing the question list marker with
 * whichever questions QuestionDataListUtils reports as visible. getFormParams merges the field
 * values with the answers of those visible questions.
 */
package com.fenraro.fenraro.ui.components.form;

import android.text.InputType;
import android.util.Log;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.data.models.Question;
import com.fenraro.fenraro.data.models.QuestionTree;
import com.fenraro.fenraro.data.wrapper.QuestionData;
import com.fenraro.fenraro.data.wrapper.QuestionDataListUtils;
import com.fenraro.fenraro.ui.components.form.view.CheckboxFormElement;
import com.fenraro.fenraro.ui.components.form.view.FormElement;
import com.fenraro.fenraro.ui.components.form.view.QuestionListFormElement;
import com.fenraro.fenraro.ui.components.form.view.SingleChoiceFormElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.lang3.StringUtils;

public abstract class Form implements Observer {

  public static final String TAG = Form.class.getSimpleName();
  /**
   * Id for elements whose values are never stored as params, such as labels and the submit
   * element.
   */
  public static final String KEY_IGNORE = "ignore_me";

  protected List<FormElement> formElementList = new ArrayList<>();
  protected List<QuestionTree> questionTreeList;
  private Map<String, String> formParams = new HashMap<>();
  /**
   * Keyed by idProfilingCategory. The LinkedHashMap keeps insertion order, and a later answer for
   * the same category replaces the earlier one in place.
   */
  protected Map<String, QuestionData> questionDataMap = new LinkedHashMap<>();

  /**
   * Visible elements of formElementList, with the question list expanded into its visible questions
   *
   * @return elements shown in the layout
   */
  public List<FormElement> getFormVisibleElementList() {
    List<FormElement> recyclerViewList = new ArrayList<>();

    for (FormElement formElement : formElementList) {
      if (formElement.getType() == FormElement.Type.QUESTION_LIST) {

        // Visibility is recomputed from the current answers on every call, so answering one
        // question can show or hide others. New element objects are built each time.
        List<QuestionData> questionDataList =
            QuestionDataListUtils.getVisibleQuestions(questionDataMap, questionTreeList);
        for (QuestionData questionData : questionDataList) {
          addQuestionFormView(recyclerViewList, questionData);
        }
      } else {
        recyclerViewList.add(formElement);
      }
    }

    return recyclerViewList;
  }

  @Override public void update(Observable observable, Object data) {
    FormElement formElement = (FormElement) observable;
    String key = formElement.getId();
    FormElement.Type type = formElement.getType();

    if (!key.equals(KEY_IGNORE) && type != FormElement.Type.LABEL) {
      QuestionData questionData = formElement.getQuestionData();

      // Question rows carry their QuestionData, so the whole answer object is stored; plain fields
      // instead send their new value as data.
      if (questionData != null) {
        questionDataMap.put(questionData.mQuestion.idProfilingCategory, questionData);
      } else if (data != null) {
        // Booleans become "1" or "0", matching the initial checkbox value. Anything else is stored
        // as its string, and an empty string removes the key through addFormParam.
        if (data instanceof Boolean) {
          if (data.toString().equals("true")) {
            addFormParam(key, "1");
          } else if (data.toString().equals("false")) {
            addFormParam(key, "0");
          }
        } else {
          addFormParam(key, data.toString());
        }
      }
    }
  }

  public Map<String, String> getFormParams() {
    // Without question answers or a question tree, the field map itself is returned rather than a
    // copy, so callers see later edits through it.
    if (!questionDataMap.isEmpty() && questionTreeList != null) {

      int answerNumber = 1;
      // A copy of the field params, so answers of questions hidden or renumbered since an
      // earlier call are not left behind in the field.
      Map<String, String> formParams = new HashMap<>(this.formParams);
      List<QuestionData> questionDataList =
          QuestionDataListUtils.getVisibleQuestions(questionDataMap, questionTreeList);

      for (QuestionData questionData : questionDataList) {
        String key;
        // Remote questions are numbered in visible order, so their keys depend on which questions
        // are visible. For example, with remote A, local B and remote C visible, A is answer_1, B
        // goes under its own category id and C is answer_2.
        if (questionData.mQuestion.remote) {
          key = "answer_" + answerNumber;
          answerNumber++;
        } else {
          key = questionData.mQuestion.idProfilingCategory;
        }

        // Text questions send the typed answer; every other format sends the id of the chosen
        // answer.
        if (questionData.mQuestion.format.equals(Question.FORMAT_TEXT)) {
          formParams.put(key, questionData.getAnswerValue());
        } else {
          formParams.put(key, questionData.getAnswerId());
        }
      }
      return formParams;
    }
    return formParams;
  }

  public void updateQuestions(List<QuestionData> questionDataList) {
    for (QuestionData questionData : questionDataList) {
      questionDataMap.put(questionData.mQuestion.idProfilingCategory, questionData);
    }
  }

  protected void addSingleChoiceFormView(String key, int titleId, String[] items, String value,
      boolean isRequired) {
    addSingleChoiceFormView(key, titleId, items, value, isRequired, true);
  }

  protected void addSingleChoiceFormView(String key, int titleId, String[] items, String value,
      boolean isRequired, boolean isEnabled) {
    String title = App.getInstance().getString(titleId);
    // The initial value is recorded at once, so an untouched field still appears in getFormParams;
    // an empty value leaves the key out.
    addFormParam(key, value);
    FormElement formElement =
        new SingleChoiceFormElement(key, FormElement.Type.SINGLE_CHOICE, title, items, value,
            isRequired, isEnabled);
    addFormViewWithObserver(formElement);
  }

  protected void addTextFormView(String key, int titleId) {
    addTextFormView(key, titleId, "");
  }

  protected void addTextFormView(String key, int titleId, String value) {
    addTextFormView(key, titleId, value, false);
  }

  protected void addTextFormView(String key, int titleId, String value, boolean isRequired) {
    addTextFormView(key, titleId, value, isRequired, InputType.TYPE_CLASS_TEXT);
  }

  protected void addTextFormView(String key, int titleId, String value, boolean isRequired,
      int inputType) {
    addTextFormView(key, titleId, value, isRequired, inputType, true);
  }

  protected void addTextFormView(String key, int titleId, String value, boolean isRequired,
      int inputType, boolean isEnabled) {
    String title = App.getInstance().getString(titleId);
    addFormParam(key, value);
    FormElement formElement =
        new FormElement(key, FormElement.Type.TEXT, title, value, isRequired, inputType,
            isEnabled);
    addFormViewWithObserver(formElement);
  }

  protected void addCheckboxFormView(String key, int titleId, boolean isChecked,
      boolean isRequired) {
    String title = App.getInstance().getString(titleId);
    // The initial value is the checked state, as "1"/"0" like update writes.
    String value = isChecked ? "1" : "0";
    addFormParam(key, value);
    CheckboxFormElement formElement =
        new CheckboxFormElement(key, FormElement.Type.CHECKBOX, title, isChecked, "", isRequired);
    addFormViewWithObserver(formElement);
  }

  protected void addLabelFormView(int titleId) {
    addLabelFormView(KEY_IGNORE, titleId);
  }

  /**
   * Labels are not observed, so they never write a param.
   */
  protected void addLabelFormView(String key, int titleId) {
    String title = App.getInstance().getString(titleId);
    formElementList.add(
        new FormElement(key, FormElement.Type.LABEL, title, "", false, InputType.TYPE_CLASS_TEXT,
            false));
  }

  protected void addSubmitFormView(int titleId) {
    String title = App.getInstance().getString(titleId);
    formElementList.add(
        new FormElement(KEY_IGNORE, FormElement.Type.SUBMIT, title, "", false,
            InputType.TYPE_CLASS_TEXT, false));
  }

  protected void addQuestionList(List<QuestionData> questionDataList) {
    // This is allowed only once, while the map is empty; a second call throws.
    if (!questionDataMap.isEmpty()) {
      throw new IllegalStateException("Question list has been already filled!");
    }

    updateQuestions(questionDataList);
    // A single marker element whose place in formElementList decides where the visible questions
    // appear.
    formElementList.add(new QuestionListFormElement());
  }

  private void addQuestionFormView(List<FormElement> recyclerViewList,
      QuestionData questionData) {
    String format = questionData.mQuestion.format;
    FormElement formElement;

    // Only select and text questions become rows. Any other format is logged and left out of the
    // display, though its answer can still reach getFormParams.
    switch (format) {
      case Question.FORMAT_SELECT:
        formElement = new SingleChoiceFormElement(questionData);
        formElement.addObserver(this);
        recyclerViewList.add(formElement);
        break;
      case Question.FORMAT_TEXT:
        formElement = new FormElement(questionData, FormElement.Type.TEXT_AREA);
        formElement.addObserver(this);
        recyclerViewList.add(formElement);
        break;
      default:
        Log.e(TAG, "Format '" + format +"' not found!!!");
        break;
    }
  }

  private void addFormViewWithObserver(FormElement formElement) {
    formElement.addObserver(this);
    formElementList.add(formElement);
  }

  private void addFormParam(String key, String value) {
    // StringUtils.isEmpty is true for both null and "", so either one removes the key instead of
    // storing an empty value.
    if (StringUtils.isEmpty(value)) {
      formParams.remove(key);
    } else {
      formParams.put(key, value);
    }
  }
}
