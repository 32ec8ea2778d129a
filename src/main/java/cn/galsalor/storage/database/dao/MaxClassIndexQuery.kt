/*
 * Finds the highest class index among the classes of one school and course by sorting the matches
 * by classIndex in descending order and reading the first row.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import io.objectbox.Box
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder

class MaxClassIndexQuery(private val sid: Long, private val courseId: Long) :
    ((Box<ClassEntity>) -> Int) {

    override fun invoke(box: Box<ClassEntity>): Int = buildQuery(box.query()).queryResult()

    private fun Query<ClassEntity>.queryResult(): Int {
        // When no class matches, the result is 0; for example, stored indexes 1, 4 and 2 give 4.
        return this.findFirst()?.classIndex ?: 0
    }

    private fun buildQuery(qb: QueryBuilder<ClassEntity>): Query<ClassEntity> =
        qb.equal(ClassEntity_.sid, sid).and().equal(ClassEntity_.courseId, courseId)
            .orderDesc(ClassEntity_.classIndex).build()
}
