/*
 * Fetches a company address book for a uid from CompanyApi and returns BaseRepo's awaitResult
 * output; only a suspend form exists.
 */
package cn.galsalor.http.repository

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.CompanyAddressBookInfo
import cn.galsalor.http.api.CompanyApi

class CompanyAddressBookRepository(private val api: CompanyApi) : BaseRepo() {

    suspend fun getCompanyAddressBook(uid: Long): CallbackResult<CompanyAddressBookInfo> {
        return awaitResult(api.getCompanyAddressBook(uid))
    }
}
