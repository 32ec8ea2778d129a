/*
 * Turns a numeric server response code into a message for display. getResponseMessage looks the
 * code up in a switch and loads the matching string resource through the application's base
 * context, which getContext fetches on every call. Codes 0 to 9 and a set of larger codes have
 * their own entries, and any other code yields the generic unknown-error text with the code
 * appended. No state is kept between calls.
 */
package cn.galsalor.liveroom.utils;

import android.content.Context;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.liveroom.R;

public class ResponseCodeUtil {
    /**
     * Reads the context from EOContextHolder on each call instead of caching it, so the holder's
     * application must be set before any message is looked up.
     */
    public static Context getContext() {
        return EOContextHolder.app().getBaseContext();
    }

    /**
     * The message alone does not always identify the code, because several pairs share one
     * resource: 67371015 and 67371073, 67371030 and 67371069, 67371048 and 67371074, and 67371053
     * and 67371068.
     */
    public static String getResponseMessage(int responseCode) {
        String res = getContext().getString(R.string.response_unknown_error);
        switch (responseCode) {
            case 0:
                // Code 0 returns a fixed literal instead of a string resource, so it is the only
                // message here that does not follow the app's language resources.
                res = "成功";
                break;
            // Codes 1 to 9 each have their own resource, and negative codes have no case, so they
            // reach default.
            case 1:
                res = getContext().getString(R.string.response_no_service);
                break;
            case 2:
                res = getContext().getString(R.string.response_packet_check_error);
                break;
            case 3:
                res = getContext().getString(R.string.response_protocol_version_does_not_support);
                break;
            case 4:
                res = getContext().getString(R.string.response_unknown_protocol_packet_type);
                break;
            case 5:
                res = getContext().getString(R.string.response_unknown_encryption_method);
                break;
            case 6:
                res = getContext().getString(R.string.response_off_line_processing_unknown_target);
                break;
            case 7:
                res = getContext().getString(R.string.response_the_protocol_data_too_large);
                break;
            case 8:
                res = getContext().getString(R.string.response_protocol_field_parsing);
                break;
            case 9:
                res = getContext().getString(R.string.response_database_Access_Error);
                break;
            // The large codes run without gaps from 67371009 to 67371030. After that only selected
            // codes are listed, and values such as 67371031, 67371033 and 67371035 to 67371045
            // fall through to default.
            case 67371009:
                res = getContext().getString(R.string.response_no_matching_item);
                break;
            case 67371010:
                res = getContext().getString(R.string.response_no_operation_permissions);
                break;
            case 67371011:
                res = getContext().getString(R.string.response_information_filling_in_error);
                break;
            case 67371012:
                res = getContext().getString(R.string.response_the_school_has_already_existed);
                break;
            case 67371013:
                res = getContext().getString(R.string.response_school_does_not_exist);
                break;
            case 67371014:
                res = getContext().getString(R.string.response_school_is_not_available);
                break;
            case 67371015:
                res = getContext().getString(R.string.response_the_course_does_not_exist);
                break;
            case 67371016:
                res = getContext().getString(R.string.response_courses_are_not_available);
                break;
            case 67371017:
                res = getContext().getString(R.string.response_the_course_has_been_purchased);
                break;
            case 67371018:
                res = getContext().getString(R.string.response_the_upper_shelf_has_reached_the_upper_limit);
                break;
            case 67371019:
                res = getContext().getString(R.string.response_the_course_has_been_on_the_shelf);
                break;
            case 67371020:
                res = getContext().getString(R.string.response_the_course_is_not_on_the_shelf);
                break;
            case 67371021:
                res = getContext().getString(R.string.response_the_students_in_the_course_upper_limit);
                break;
            case 67371022:
                res = getContext().getString(R.string.response_the_course_purchase_cut_off);
                break;
            case 67371023:
                res = getContext().getString(R.string.response_the_lecturer_does_not_exist);
                break;
            case 67371024:
                res = getContext().getString(R.string.response_students_do_not_exist);
                break;
            case 67371025:
                res = getContext().getString(R.string.response_non_purchase_course);
                break;
            case 67371026:
                res = getContext().getString(R.string.response_the_classroom_auditions_upper);
                break;
            case 67371027:
                res = getContext().getString(R.string.response_the_classroom_to_upper);
                break;
            case 67371028:
                res = getContext().getString(R.string.response_the_classroom_assistant_upper);
                break;
            case 67371029:
                res = getContext().getString(R.string.response_the_classroom_blackboard_upper);
                break;
            case 67371030:
                res = getContext().getString(R.string.response_single_lesson_was_deleted);
                break;
            // 67371032 and 67371054 use resources without the response_ prefix, so search for them
            // under their own names when editing the text.
            case 67371032:
                res = getContext().getString(R.string.the_lesson_is_not_begin);
                break;
            // The numbers in these resource names (145 here, 393 and 394 below) differ from the
            // case values, so search by the case value when changing one of these messages.
            case 67371034:
                res = getContext().getString(R.string.serverReturnedErrorCode_145);
                break;
            case 67371046:
                res = getContext().getString(R.string.serverUserReturnedErrorCode_393);
                break;
            case 67371048:
                res = getContext().getString(R.string.response_the_user_has_entered_other_classrooms);
                break;
            case 67371051:
                res = getContext().getString(R.string.serverUserReturnedErrorCode_394);
                break;
            case 67371053:
                res = getContext().getString(R.string.response_single_lesson_is_reported);
                break;
            case 67371054:
                res = getContext().getString(R.string.user_kick_out_class_room);
                break;
            case 67371062:
                res = getContext().getString(R.string.response_the_school_was_reported);
                break;
            case 67371063:
                res = getContext().getString(R.string.response_school_arrears);
                break;
            case 67371064:
                res = getContext().getString(R.string.response_the_school_is_locked_up);
                break;
            case 67371065:
                res = getContext().getString(R.string.response_the_course_is_reported);
                break;
            case 67371066:
                res = getContext().getString(R.string.response_the_course_was_deleted);
                break;
            case 67371067:
                res = getContext().getString(R.string.response_the_course_has_expired);
                break;
            // Uses the same resource as 67371053, so editing that string changes both messages.
            case 67371068:
                res = getContext().getString(R.string.response_single_lesson_is_reported);
                break;
            // Shares its resource with 67371030.
            case 67371069:
                res = getContext().getString(R.string.response_single_lesson_was_deleted);
                break;
            // Shares its resource with 67371015.
            case 67371073:
                res = getContext().getString(R.string.response_the_course_does_not_exist);
                break;
            // Shares its resource with 67371048.
            case 67371074:
                res = getContext().getString(R.string.response_the_user_has_entered_other_classrooms);
                break;
            default:
                // Unknown codes still get text rather than null: the generic message, a colon and
                // the raw code, e.g. 123 gives the unknown-error text followed by " : 123".
                res = getContext().getString(R.string.response_unknown_error) + " : " + responseCode;
                break;
        }
        return res;
    }
}
