/*
 * Declares the backend's HTTP endpoints as a Retrofit 1 interface. Retrofit turns each method into
 * a blocking call that returns the parsed JSON body, so the caller waits for the reply. Most paths
 * sit under /apiv4 and return an ApiResponse envelope, and RetrofitInterceptor gives those a
 * Bearer token. The two /oauth/auth/token calls return a bare Token and get Basic credentials
 * instead. A non-2xx reply surfaces as an exception, which RetrofitErrorHandler maps from the
 * error body.
 */
package com.fenraro.fenraro.data.retrofit;

import com.fenraro.fenraro.data.models.Account;
import com.fenraro.fenraro.data.models.Answer;
import com.fenraro.fenraro.data.models.BuyerType;
import com.fenraro.fenraro.data.models.Country;
import com.fenraro.fenraro.data.models.CountryLang;
import com.fenraro.fenraro.data.models.Email;
import com.fenraro.fenraro.data.models.EmailQuestion;
import com.fenraro.fenraro.data.models.Feature;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.data.models.GroupChange;
import com.fenraro.fenraro.data.models.News;
import com.fenraro.fenraro.data.models.Permissions;
import com.fenraro.fenraro.data.models.Popup;
import com.fenraro.fenraro.data.models.PopupSubmit;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Question;
import com.fenraro.fenraro.data.models.QuestionTree;
import com.fenraro.fenraro.data.models.Template;
import com.fenraro.fenraro.data.models.Token;
import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.data.models.VideoCategory;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.data.models.WishlistApiResponse;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.models.base.ProductApiResponse;
import com.fenraro.fenraro.data.models.base.RegisterResponse;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

@SuppressWarnings("unused")
public interface FenraroApi {

    @GET("/apiv4/account")
    ApiResponse<Account> getAccount();

    @FormUrlEncoded
    @PUT("/apiv4/account")
    ApiResponse<String> editAccount(@FieldMap Map<String, String> accountInfo);

    @FormUrlEncoded
    @PUT("/apiv4/profile")
    ApiResponse<String> editProfile(@FieldMap Map<String, String> profileInfo);

    /**
     * Each map entry becomes one form field; the reply is a RegisterResponse carrying a resource
     * string next to message.
     */
    @FormUrlEncoded
    @POST("/apiv4/register")
    RegisterResponse register(@FieldMap Map<String, String> fieldList);

    /**
     * Password grant on the token endpoint. The path lacks apiv4, so RetrofitInterceptor attaches
     * Basic credentials rather than a Bearer token.
     */
    @FormUrlEncoded
    @POST("/oauth/auth/token")
    Token login(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);

    /**
     * Same endpoint as login with a refresh grant; RetrofitErrorHandler calls it with
     * refresh_token and the stored refresh token. The path lacks apiv4, so a token error on this
     * call makes that handler throw AuthException instead of refreshing again.
     */
    @FormUrlEncoded
    @POST("/oauth/auth/token")
    Token refreshToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);

    @GET("/apiv4/logout")
    ApiResponse<String> logout();

    @GET("/apiv4/permission")
    ApiResponse<Permissions> permission();

    /**
     * Sends version, app and device as the query parameters v, a and d; Retrofit 1 leaves out any
     * query parameter whose value is null.
     */
    @GET("/apiv4/version")
    ApiResponse<String> version(@Query("v") String version, @Query("a") String app, @Query("d") String device);

    @FormUrlEncoded
    @POST("/apiv4/forgot-password")
    ApiResponse<String> forgotPassword(@Field("email") String email);

    @GET("/apiv4/services")
    ApiResponse<List<String>> services();

    @GET("/apiv4/popup")
    ApiResponse<Popup> getPopup();

    @POST("/apiv4/popup")
    ApiResponse<String> submitPopup(@Body PopupSubmit popupSubmit);

    @GET("/apiv4/profiling-categories-tree")
    ApiResponse<List<QuestionTree>> profilingCategoriesTree();

    @GET("/apiv4/profiling-categories")
    ApiResponse<List<Question>> profilingCategories(@Query("lang") String langCode, @Query("id_country") String idCountry);

    @GET("/apiv4/profiling-answers")
    ApiResponse<List<Answer>> profilingAnswers(@Query("lang") String langCode, @Query("id_country") String idCountry);

    /**
     * Two overloads on one path: this one narrows by country, and the one below sends no query.
     */
    @GET("/apiv4/buyer-type")
    ApiResponse<List<BuyerType>> buyerType(@Query("id_country") String idCountry);

    @GET("/apiv4/buyer-type")
    ApiResponse<List<BuyerType>> buyerType();

    @GET("/apiv4/country")
    ApiResponse<List<Country>> country();

    /**
     * Same path as emailIndex, told apart by the query: id fetches one email's questions, while
     * section lists emails.
     */
    @GET("/apiv4/email")
    ApiResponse<List<EmailQuestion>> emailResource(@Query("id") String idEmail);

    @GET("/apiv4/email")
    ApiResponse<List<Email>> emailIndex(@Query("section") String section);

    @GET("/apiv4/news")
    ApiResponse<List<News>> getNews();

    /**
     * Same path as customerLang below, which sends no id parameter.
     */
    @GET("/apiv4/country-lang")
    ApiResponse<List<CountryLang>> countryLang(@Query("id") String idCountry);

    @GET("/apiv4/country-lang")
    ApiResponse<List<CountryLang>> customerLang();

    @FormUrlEncoded
    @PUT("/apiv4/select-lang")
    ApiResponse<String> setCustomerLang(@Field("id_lang") String idLang);

    /**
     * A null argument for either parameter drops it from the URL, so a caller can send only filter
     * or only id.
     */
    @GET("/apiv4/products")
    ProductApiResponse<List<Product>> products(@Query("filter") String idCategory, @Query("id") String idProduct);

    @GET("/apiv4/filter")
    ProductApiResponse<List<Product>> filter(@Query("q") String query,
                                             @SuppressWarnings("UnusedParameters")
                                             @Query("filter") String filter,
                                             @Query("feature[]") List<String> featureIdList,
                                             @Query("weight_from") String weightFrom,
                                             @Query("weight_to") String weightTo);

    @GET("/apiv4/search")
    ProductApiResponse<List<Product>> search(@Query("q") String query,
                                             @SuppressWarnings("UnusedParameters")
                                             @Query("filter") String filter,
                                             @Query("feature[]") List<String> featureIdList,
                                             @Query("weight_from") String weightFrom,
                                             @Query("weight_to") String weightTo);

    @GET("/apiv4/products-by-featurevalue")
    ProductApiResponse<List<Product>> productsByFeatureValue(@Query("id") String featureMenuValueId,
                                                             @Query("id_feature_value") String idFeatureValue,
                                                             @Query("filter") String filter);

    @GET("/apiv4/similar-products")
    ProductApiResponse<List<Product>> similarProducts(@Query("id") String idProduct);

    /**
     * encode = false inserts the text unescaped, so slashes and a query string in
     * ProductApiResponse.nextPage survive. For example, apiv4/products?page=2 becomes GET
     * /apiv4/products?page=2. Whether RetrofitInterceptor adds a Bearer or a Basic header depends
     * on whether that path contains apiv4.
     */
    @GET("/{path}")
    ProductApiResponse<List<Product>> productsNextPage(@Path(value = "path", encode = false) String url);

    @GET("/apiv4/features")
    ApiResponse<List<Feature>> features(@Query("id") String idFeature);

    @GET("/apiv4/feature-categories")
    ApiResponse<List<FeatureValue>> featuresCategories();

    @GET("/apiv4/features-values")
    ApiResponse<List<FeatureValue>> featuresValues();

    @GET("/apiv4/features-values-by-feature")
    ApiResponse<List<FeatureValue>> featuresValuesByFeatures(@Query("id") String idFeature);

    @GET("/apiv4/templates")
    ApiResponse<List<Template>> templates();

    /**
     * Each id becomes its own id_product[] parameter; the send-datasheet and send-multimedia calls
     * below use the same list form.
     */
    @GET("/apiv4/send-preparation")
    ApiResponse<String> sendPreparation(@Query("id_product[]") List<String> idProduct);

    @GET("/apiv4/send-datasheet")
    ApiResponse<String> sendDatasheets(@Query("id_product[]") List<String> idProduct);

    @GET("/apiv4/send-multimedia")
    ApiResponse<String> sendMultimedia(@Query("id_product[]") List<String> idProduct);

    @GET("/apiv4/send-images")
    ApiResponse<String> sendImages(@Query("img[]") List<String> imgList);

    /**
     * The wishlist variants take a single id_wishlist instead of a product list.
     */
    @GET("/apiv4/send-wishlist-preparations")
    ApiResponse<String> sendWishlistPreparations(@Query("id_wishlist") String idWishlist);

    @GET("/apiv4/send-wishlist-datasheet")
    ApiResponse<String> sendWishlistDatasheets(@Query("id_wishlist") String idWishlist);

    @GET("/apiv4/send-wishlist-flyers")
    ApiResponse<String> sendWishlistFlyers(@Query("id_wishlist") String idWishlist);

    @GET("/apiv4/send-wishlist-images")
    ApiResponse<String> sendWishlistImages(@Query("id_wishlist") String idWishlist);

    /**
     * Arrays expand like lists, one id_product1[], id_product2[] or handbook_search[] parameter
     * per element, and scalar values such as logo are left out when null.
     */
    @GET("/apiv4/pdf-create")
    ApiResponse<String> pdfCreate(@Query("id") String idType,
                                  @Query("id_product1[]") String[] idProduct1,
                                  @Query("id_product2[]") String[] idProduct2,
                                  @Query("title") String title,
                                  @Query("claim") String claim,
                                  @Query("logo") String logo,
                                  @Query("handbook_firstname") String firstname,
                                  @Query("handbook_lastname") String lastname,
                                  @Query("handbook_phone") String phone,
                                  @Query("handbook_email") String email,
                                  @Query("handbook_company") String company,
                                  @Query("handbook_search[]") String[] search);

    /**
     * The ids travel in the query string as repeated id[] parameters, since this DELETE declares
     * no body.
     */
    @DELETE("/apiv4/wishlist")
    ApiResponse<String> wishlistDelete(@Query("id[]") List<String> idWishlist);

    /**
     * Returns WishlistApiResponse rather than the generic envelope.
     */
    @FormUrlEncoded
    @POST("/apiv4/wishlist")
    WishlistApiResponse wishlistCreate(@Field("name") String name);

    @GET("/apiv4/wishlist")
    ApiResponse<List<Wishlist>> wishlistIndex();

    @GET("/apiv4/wishlist-products")
    ApiResponse<List<Product>> wishlistProductsIndex(@Query("id_wishlist") String idWishlist);

    @DELETE("/apiv4/wishlist-products")
    ApiResponse<String> wishlistProductsDelete(@Query("id") String idProduct);

    @FormUrlEncoded
    @POST("/apiv4/wishlist-products")
    ApiResponse<String> wishlistProductsAdd(@Field("id_wishlist") String idWishlist,
                                            @Field("id_product") String idProduct);

    /**
     * Form PUT: id picks the wishlist and name is the new value.
     */
    @FormUrlEncoded
    @PUT("/apiv4/wishlist")
    ApiResponse<String> wishlistUpdate(@Field("id") String idWishlist,
                                       @Field("name") String name);

    @GET("/apiv4/group-change")
    ApiResponse<GroupChange> groupChangeIndex();

    @FormUrlEncoded
    @PUT("/apiv4/group-change")
    ApiResponse<String> groupChangeUpdate(@Field("id") String idCustomer,
                                          @Field("role") String selectedRoleName);

    @GET("/apiv4/video-categories")
    ApiResponse<List<VideoCategory>> getVideoCategories();

    /**
     * Same path as getVideosByProduct; only the query key differs.
     */
    @GET("/apiv4/videos")
    ApiResponse<List<Video>> getVideosByCategory(@Query("id_category") String idCategory);


    @GET("/apiv4/videos")
    ApiResponse<List<Video>> getVideosByProduct(@Query("id_product") String idProduct);

    /**
     * Each argument becomes one form field, all sent as strings, including pushalert.
     */
    @FormUrlEncoded
    @POST("/apiv4/register-android")
    ApiResponse<String> registerPush(@Field("id_android") String id,
                                     @Field("appname") String appname,
                                     @Field("appversion") String appversion,
                                     @Field("devicename") String devicename,
                                     @Field("devicemodel") String devicemodel,
                                     @Field("deviceversion") String deviceversion,
                                     @Field("pushalert") String pushalert);

    @FormUrlEncoded
    @POST("/apiv4/register-device")
    ApiResponse<String> registerDevice(@Field("token") String token,
                                       @Field("sistema") String sistema);

    /**
     * to is sent like the other fields, so all four go in the form body.
     */
    @FormUrlEncoded
    @POST("/apiv4/send-feedback")
    ApiResponse<String> sendFeedback(@SuppressWarnings("UnusedParameters")
                                     @Field("to") String to,
                                     @Field("question") String question,
                                     @Field("body") String body,
                                     @Field("subject") String subject);

}
