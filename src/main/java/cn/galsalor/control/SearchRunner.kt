/*
 * Runs a keyword search through a SearchController and hands the combined hits to a callback on
 * the main dispatcher. The search type picks which controller lookups run, and each hit is wrapped
 * in a SearchItem tagged with the item type paired with its lookup. CONTACT and GLOBAL start their
 * lookups as concurrent async jobs in the caller's scope. The single-source types call the
 * controller directly. Results are appended in a fixed order, so the list order never depends on
 * which lookup finishes first.
 */
package cn.galsalor.control

import cn.galsalor.entity.SearchItem
import cn.galsalor.entity.SearchItemType
import cn.galsalor.entity.SearchType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun runSearch(
    scope: CoroutineScope,
    controller: SearchController,
    searchType: SearchType,
    keyword: String,
    callback: (List<SearchItem>) -> Unit,
) {
    // final result list
    val resultList = mutableListOf<SearchItem>()

    // 是否需要多个后台线程
    when (searchType) {
        // Both lookups start before either is awaited, so they overlap. Clusters are always added
        // ahead of friends because cluster results are awaited first.
        SearchType.CONTACT -> {
            val clusterDeferred = scope.async {
                controller.searchClusterEntities(keyword).map {
                    SearchItem(SearchItemType.CLUSTER, it)
                }
            }

            val searchFriendClusterDeferred = scope.async {
                controller.searchClusters(keyword).map { SearchItem(SearchItemType.FRIEND, it) }
            }

            resultList.addAll(clusterDeferred.await())
            resultList.addAll(searchFriendClusterDeferred.await())
        }
        // All eleven jobs are launched before the first await, so the lookups run together. Each
        // result keeps the item type chosen in its own lambda; for example, findCourses hits
        // become IM_MESSAGE items.
        SearchType.GLOBAL -> {
            val imConversationDeferred = scope.async {
                controller.searchImConversations(keyword).map { SearchItem(SearchItemType.IM_CONVERSATION, it) }
            }

            val imMessageDeferred = scope.async {
                controller.findCourses(keyword).map { SearchItem(SearchItemType.IM_MESSAGE, it) }
            }

            val clusterDeferred = scope.async {
                controller.searchClusterEntities(keyword).map { SearchItem(SearchItemType.CLUSTER, it) }
            }

            val searchFriendClusterDeferred = scope.async {
                controller.searchClusters(keyword).map { SearchItem(SearchItemType.FRIEND, it) }
            }

            val teamDeferred = scope.async {
                controller.searchMessages(keyword).map { SearchItem(SearchItemType.TEAM, it) }
            }

            val departmentDeferred = scope.async {
                controller.searchDepartmentEntities(keyword).map { SearchItem(SearchItemType.DEPARTMENT, it) }
            }

            val classDeferred = scope.async {
                controller.searchClasses(keyword).map { SearchItem(SearchItemType.STAFF, it) }
            }

            val schoolDeferred = scope.async {
                controller.searchFriendClusters(keyword).map { SearchItem(SearchItemType.SCHOOL, it) }
            }

            val courseDeferred = scope.async {
                controller.searchCourseEntities(keyword).map { SearchItem(SearchItemType.COURSE, it) }
            }

            val teamCoursesDeferred = scope.async {
                controller.searchConversations(keyword).map { SearchItem(SearchItemType.LESSON, it) }
            }

            val userDeferred = scope.async {
                controller.searchSpecialCourses(keyword).map { SearchItem(SearchItemType.USER, it) }
            }

            // The awaits run one after another in this coroutine, so resultList is only changed
            // here and never from inside the async blocks. Their sequence sets the final display
            // order. If any job failed, await rethrows its exception and the callback is not
            // reached.
            resultList.addAll(imConversationDeferred.await())
            resultList.addAll(imMessageDeferred.await())
            resultList.addAll(clusterDeferred.await())
            resultList.addAll(searchFriendClusterDeferred.await())
            resultList.addAll(teamDeferred.await())
            resultList.addAll(departmentDeferred.await())
            resultList.addAll(classDeferred.await())
            resultList.addAll(schoolDeferred.await())
            resultList.addAll(courseDeferred.await())
            resultList.addAll(teamCoursesDeferred.await())
            resultList.addAll(userDeferred.await())
        }
        // Single-source types start no extra coroutine. The lookup runs in the caller's context
        // and is mapped straight into the list.
        SearchType.COURSE -> {
            resultList.addAll(controller.searchCourseEntities(keyword).map {
                SearchItem(
                    SearchItemType.COURSE,
                    it
                )
            })
        }
        SearchType.PUB_COURSE -> {
            resultList.addAll(controller.searchPublicCourses(keyword).map {
                SearchItem(
                    SearchItemType.PUB_COURSE,
                    it
                )
            })
        }
        SearchType.CLUSTER -> {
            resultList.addAll(controller.searchClusterEntities(keyword).map {
                SearchItem(
                    SearchItemType.CLUSTER,
                    it
                )
            })
        }
        SearchType.FRIEND -> {
            resultList.addAll(controller.searchClusters(keyword).map {
                SearchItem(
                SearchItemType.FRIEND,
                it
            )
            })
        }
        SearchType.USER -> {
            resultList.addAll(controller.searchSpecialCourses(keyword).map {
                SearchItem(SearchItemType.USER, it)
            })
        }
        else -> {}
    }

    // 切换至主线程, 返回数据
    withContext(Dispatchers.Main) {
        // A search type handled by the empty else branch still reaches this point, so the callback
        // receives an empty list. The callback runs on Dispatchers.Main and is given resultList
        // itself rather than a copy.
        callback.invoke(resultList)
    }
}
