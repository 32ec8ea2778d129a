/*
 * Matches items whose itemId bytes convert to the given UUID.
 */
package app.blackboard

import app.classroom.callbacks.ClassRoomUtils
import app.classroom.data.EeoEdbItemHeader
import java.util.UUID
import java.util.function.Predicate

class UuidMatchFilter<T>(val uuid:UUID):Predicate<T>{

    override fun test(t: T): Boolean {
        // Elements must be EeoEdbItemHeader, or the cast throws.
        return ClassRoomUtils.bytesToUuid((t as EeoEdbItemHeader).itemId) == uuid
    }
}
