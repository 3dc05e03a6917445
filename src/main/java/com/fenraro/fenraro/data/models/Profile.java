/*
 * Gson-mapped answer a customer gave in a profiling category, holding the ids of the profile row,
 * customer, category and chosen answer plus the answer's value as a string.
 */
package com.fenraro.fenraro.data.models;

import com.fenraro.fenraro.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class Profile extends BaseModel {

    @SerializedName("id_customer_profile")
    public String idCustomerProfile;
    @SerializedName("id_customer")
    public String idCustomer;
    @SerializedName("id_profiling_category")
    public String idProfilingCategory;
    @SerializedName("id_profiling_answer")
    public String idProfilingAnswer;
    @SerializedName("value_profiling_answer")
    public String valueProfilingAnswer;

}
