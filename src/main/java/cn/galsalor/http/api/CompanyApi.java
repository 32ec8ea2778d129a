package cn.galsalor.http.api;

import cn.galsalor.entity.CompanyAddressBookInfo;
import cn.galsalor.http.ApiResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 机构通讯录
 */
public interface CompanyApi {

    /**
     * 机构全量通讯录(部门与员工)
     */
    @FormUrlEncoded
    @POST("api/meeting.api.php?action=getCompanyAddressBook")
    Call<ApiResponse<CompanyAddressBookInfo>> getCompanyAddressBook(@Field("SID") long sid);
}
