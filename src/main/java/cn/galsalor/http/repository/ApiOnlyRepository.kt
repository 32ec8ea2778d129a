/*
 * Declares a BaseRepo subclass whose constructor takes a MiscApi and adds no members of its own.
 */
package cn.galsalor.http.repository

import cn.galsalor.http.api.MiscApi

class ApiOnlyRepository(api: MiscApi) : BaseRepo()
