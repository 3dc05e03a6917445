/*
 * Holds the data a registration screen is built from: the country and buyer type lists, the
 * prepared question list and the question tree, all set once in the constructor. The getters
 * return the same list references that were passed in, so answers set on the QuestionData items
 * are visible to anyone holding the list.
 */
package com.fenraro.fenraro.data.wrapper;

import com.fenraro.fenraro.data.models.BuyerType;
import com.fenraro.fenraro.data.models.Country;
import com.fenraro.fenraro.data.models.QuestionTree;

import java.util.List;

public class RegistrationData {

    private List<Country>      countryList;
    private List<BuyerType>    buyerTypeList;
    private List<QuestionData> questionDataList;
    private List<QuestionTree> questionTreeList;

    public RegistrationData(List<Country> countryList, List<BuyerType> buyerTypeList, List<QuestionData> questionDataList, List<QuestionTree> questionTreeList) {
        this.countryList = countryList;
        this.buyerTypeList = buyerTypeList;
        this.questionDataList = questionDataList;
        this.questionTreeList = questionTreeList;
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
