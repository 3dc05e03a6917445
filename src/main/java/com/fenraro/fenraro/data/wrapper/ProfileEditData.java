/*
 * Holds the data a profile editing screen is built from: an account, the country and buyer type
 * lists, the prepared question list and the question tree. Values are set once in the constructor
 * and there are no setters. The getters return the same list references that were passed in, so
 * answers set on the QuestionData items are seen by anyone holding the list. The account and
 * question list match what QuestionDataListUtils.prefillData takes, and the question tree matches
 * what getVisibleQuestions takes.
 */
package com.fenraro.fenraro.data.wrapper;

import com.fenraro.fenraro.data.models.Account;
import com.fenraro.fenraro.data.models.BuyerType;
import com.fenraro.fenraro.data.models.Country;
import com.fenraro.fenraro.data.models.QuestionTree;

import java.util.List;

public class ProfileEditData {

    private Account            account;
    private List<Country>      countryList;
    private List<BuyerType>    buyerTypeList;
    private List<QuestionData> questionDataList;
    private List<QuestionTree> questionTreeList;

    public ProfileEditData(Account account, List<Country> countryList, List<BuyerType> buyerTypeList, List<QuestionData> questionDataList, List<QuestionTree> questionTreeList) {
        this.account = account;
        this.countryList = countryList;
        this.buyerTypeList = buyerTypeList;
        this.questionDataList = questionDataList;
        this.questionTreeList = questionTreeList;
    }

    public Account getAccount() {
        return account;
    }

    public List<Country> getCountryList() {
        return countryList;
    }

    public List<BuyerType> getBuyerTypeList() {
        return buyerTypeList;
    }

    public List<QuestionData> getQuestionDataList() {
        return questionDataList;
    }

    public List<QuestionTree> getQuestionTreeList() {
        return questionTreeList;
    }

}
