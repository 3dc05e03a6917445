/*
 * Asks the server to build a PDF from a template with one of two sets of inputs: product lists
 * with a title and subtitle, or handbook contact details with a logo and search terms. Both
 * constructors fill the same fields, and loadDataFromNetwork sends all of them in one call.
 */
package com.fenraro.fenraro.data.robospice;

import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.data.robospice.base.BaseRequest;

public class PdfCreateRequest extends BaseRequest<Boolean> {

    private final String templateId;
    private String[] productIds1;
    private String[] productIds2;
    private String mTitle;
    private String mSubtitle;
    private String logo;
    private String handbookFirstname;
    private String handbookLastname;
    private String handbookPhone;
    private String handbookEmail;
    private String handbookCompany;
    private String[] handbookSearch;

    /**
     * Product variant: the logo and every handbook field stay null.
     */
    public PdfCreateRequest(String id, String[] products1, String[] products2, String title, String subtitle) {
        super(Boolean.class);
        this.templateId = id;
        this.productIds1 = products1;
        this.productIds2 = products2;
        this.mTitle = title;
        this.mSubtitle = subtitle;
    }

    /**
     * Handbook variant: both product arrays, the title and the subtitle stay null.
     */
    public PdfCreateRequest(String id,  String logo, String handbookFirstname, String handbookLastname, String handbookCompany, String handbookEmail, String handbookPhone, String[] handbookSearch) {
        super(Boolean.class);
        this.templateId = id;
        this.logo = logo;
        this.handbookFirstname = handbookFirstname;
        this.handbookLastname = handbookLastname;
        this.handbookPhone = handbookPhone;
        this.handbookEmail = handbookEmail;
        this.handbookCompany = handbookCompany;
        this.handbookSearch = handbookSearch;
    }

    @Override
    public Boolean loadDataFromNetwork() throws Exception {
        // Fields the chosen constructor did not set go out as null; true is returned only when
        // this call does not throw.
        RetrofitFactory.getInstance().getApi().pdfCreate(templateId, productIds1, productIds2, mTitle, mSubtitle, logo, handbookFirstname, handbookLastname, handbookPhone, handbookEmail, handbookCompany, handbookSearch);

        return true;
    }
}
