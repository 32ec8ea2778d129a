/*
 * Turns integer result codes from server and login responses into user-facing message text taken
 * from Android string resources. There are three tables: general server codes, user-info codes and
 * hex login or auth codes, each a switch that picks a resource id and resolves it once at the end.
 * The overloads without a Context take the application context from EOContextHolder.app() and
 * delegate, and getString(int) does the same lookup for single resources. Unmatched codes are
 * handled differently per table: the general table falls back to the _104 text, the user-info
 * table shows a toast and returns an empty string, and the auth table returns the generic
 * unknown-error text. No state is kept between calls, but the isSdk2() flag read at call time
 * picks between two texts for some codes.
 */
package cn.galsalor.liveroom.utils;

import android.content.Context;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.base.BaseActivity;

/**
 * Only static methods and no fields, so calls do not depend on each other; the same code can still
 * give different text when the context's resources resolve to another locale.
 */
public class HttpResponseUtils {

    /**
     * Same as the two-argument form, but it resolves text against EOContextHolder.app() instead of
     * a caller-supplied context such as an activity.
     */
    public static String getResponseTitle(int code) {
        return getResponseTitle(EOContextHolder.app(), code);
    }

    /**
     * An exact-match switch picks a resource id and one context.getString call at the end resolves
     * it. Codes 370 and 801 return early through getString(int), which ignores the context
     * argument. Any code without a case, including 0 and 104 itself, takes the default and yields
     * the _104 text. For example, 101 has no case and gives the same message as 104.
     */
    public static String getResponseTitle(Context context, int code) {
        // Java's definite-assignment rule requires every path that reaches the final getString to
        // set this, so a new case must either assign it and break or return directly.
        int stringId;
        // Cases are not in numeric order, so search for a code before adding it; a duplicate case
        // value is a compile error. Values only match exactly, with no ranges.
        switch (code) {
            // The negative value -1 maps to net_work_error, not to a serverReturnedErrorCode_
            // resource like the other cases.
            case -1:
                stringId = R.string.net_work_error;
                break;
            // The user-info table also has a case 100 but resolves it to a
            // serverUserReturnedErrorCode_ resource, so the same number gives different text
            // depending on which method the caller uses.
            case 100:
                stringId = R.string.serverReturnedErrorCode_100;
                break;
            case 106:
                stringId = R.string.serverReturnedErrorCode_106;
                break;
            case 102:
                stringId = R.string.serverReturnedErrorCode_102;
                break;
            case 103:
                stringId = R.string.serverReturnedErrorCode_103;
                break;
            case 108:
                stringId = R.string.serverReturnedErrorCode_108;
                break;
            case 109:
                stringId = R.string.serverReturnedErrorCode_109;
                break;
            case 111:
                stringId = R.string.serverReturnedErrorCode_111;
                break;
            case 113:
                stringId = R.string.serverReturnedErrorCode_113;
                break;
            case 114:
                stringId = R.string.serverReturnedErrorCode_114;
                break;
            case 115:
                stringId = R.string.serverReturnedErrorCode_115;
                break;
            case 116:
                stringId = R.string.serverReturnedErrorCode_116;
                break;
            case 117:
                stringId = R.string.serverReturnedErrorCode_117;
                break;
            case 120:
                stringId = R.string.serverReturnedErrorCode_120;
                break;
            case 121:
                stringId = R.string.serverReturnedErrorCode_121;
                break;
            case 124:
                stringId = R.string.serverReturnedErrorCode_124;
                break;
            case 130:
                stringId = R.string.serverReturnedErrorCode_130;
                break;
            case 129:
                stringId = R.string.serverReturnedErrorCode_129;
                break;
            case 128:
                stringId = R.string.serverReturnedErrorCode_128;
                break;
            case 125:
                stringId = R.string.serverReturnedErrorCode_125;
                break;
            case 134:
                stringId = R.string.serverReturnedErrorCode_134;
                break;
            case 151:
                stringId = R.string.serverReturnedErrorCode_151;
                break;
            case 154:
                stringId = R.string.serverReturnedErrorCode_154;
                break;
            case 149:
                stringId = R.string.serverReturnedErrorCode_149;
                break;
            case 140:
                stringId = R.string.serverReturnedErrorCode_140;
                break;
            case 144:
                stringId = R.string.serverReturnedErrorCode_144;
                break;
            case 142:
                stringId = R.string.serverReturnedErrorCode_142;
                break;
            case 143:
                stringId = R.string.serverReturnedErrorCode_143;
                break;
            case 145:
                stringId = R.string.serverReturnedErrorCode_145;
                break;
            case 157:
                stringId = R.string.serverReturnedErrorCode_157;
                break;
            // 360 and 361 lie well outside the 100 to 230 span of their neighbours; order in this
            // switch carries no meaning, so they can sit anywhere.
            case 360:
                stringId = R.string.serverReturnedErrorCode_360;
                break;
            case 361:
                stringId = R.string.serverReturnedErrorCode_361;
                break;
            case 158:
                stringId = R.string.serverReturnedErrorCode_158;
                break;
            case 166:
                stringId = R.string.serverReturnedErrorCode_166;
                break;
            case 165:
                stringId = R.string.serverReturnedErrorCode_165;
                break;
            case 164:
                stringId = R.string.serverReturnedErrorCode_164;
                break;
            case 163:
                stringId = R.string.serverReturnedErrorCode_163;
                break;
            case 162:
                stringId = R.string.serverReturnedErrorCode_162;
                break;
            case 161:
                stringId = R.string.serverReturnedErrorCode_161;
                break;
            case 160:
                stringId = R.string.serverReturnedErrorCode_160;
                break;
            case 147:
                stringId = R.string.serverReturnedErrorCode_147;
                break;
            case 173:
                stringId = R.string.serverReturnedErrorCode_173;
                break;
            case 172:
                stringId = R.string.serverReturnedErrorCode_172;
                break;
            case 168:
                stringId = R.string.serverReturnedErrorCode_168;
                break;
            case 152:
                stringId = R.string.serverReturnedErrorCode_152;
                break;
            case 153:
                stringId = R.string.serverReturnedErrorCode_153;
                break;
            case 119:
                stringId = R.string.serverReturnedErrorCode_119;
                break;
            case 215:
                stringId = R.string.serverReturnedErrorCode_215;
                break;
            case 212:
                stringId = R.string.serverReturnedErrorCode_212;
                break;
            case 210:
                stringId = R.string.serverReturnedErrorCode_210;
                break;
            case 209:
                stringId = R.string.serverReturnedErrorCode_209;
                break;
            case 208:
                stringId = R.string.serverReturnedErrorCode_208;
                break;
            case 201:
                stringId = R.string.serverReturnedErrorCode_201;
                break;
            case 200:
                stringId = R.string.serverReturnedErrorCode_200;
                break;
            case 198:
                stringId = R.string.serverReturnedErrorCode_198;
                break;
            case 220:
                stringId = R.string.serverReturnedErrorCode_220;
                break;
            case 219:
                stringId = R.string.serverReturnedErrorCode_219;
                break;
            case 218:
                stringId = R.string.serverReturnedErrorCode_218;
                break;
            case 217:
                stringId = R.string.serverReturnedErrorCode_217;
                break;
            case 216:
                stringId = R.string.serverReturnedErrorCode_216;
                break;
            case 221:
                stringId = R.string.serverReturnedErrorCode_221;
                break;
            case 222:
                stringId = R.string.serverReturnedErrorCode_222;
                break;
            case 223:
                stringId = R.string.serverReturnedErrorCode_223;
                break;
            case 211:
                stringId = R.string.serverReturnedErrorCode_211;
                break;
            case 203:
                stringId = R.string.serverReturnedErrorCode_203;
                break;
            case 204:
                stringId = R.string.serverReturnedErrorCode_204;
                break;
            case 205:
                stringId = R.string.serverReturnedErrorCode_205;
                break;
            case 206:
                stringId = R.string.serverReturnedErrorCode_206;
                break;
            case 207:
                stringId = R.string.serverReturnedErrorCode_207;
                break;
            case 202:
                stringId = R.string.serverReturnedErrorCode_202;
                break;
            case 199:
                stringId = R.string.serverReturnedErrorCode_199;
                break;
            case 197:
                stringId = R.string.serverReturnedErrorCode_197;
                break;
            case 196:
                stringId = R.string.serverReturnedErrorCode_196;
                break;
            case 195:
                stringId = R.string.serverReturnedErrorCode_195;
                break;
            case 194:
                stringId = R.string.serverReturnedErrorCode_194;
                break;
            case 193:
                stringId = R.string.serverReturnedErrorCode_193;
                break;
            case 296:
                stringId = R.string.serverReturnedErrorCode_296;
                break;
            case 297:
                stringId = R.string.serverReturnedErrorCode_297;
                break;
            case 286:
                stringId = R.string.serverReturnedErrorCode_286;
                break;
            case 287:
                stringId = R.string.serverReturnedErrorCode_287;
                break;
            case 300:
                stringId = R.string.serverReturnedErrorCode_300;
                break;
            case 301:
                stringId = R.string.serverReturnedErrorCode_301;
                break;
            case 302:
                stringId = R.string.serverReturnedErrorCode_302;
                break;
            case 303:
                stringId = R.string.serverReturnedErrorCode_303;
                break;
            case 304:
                stringId = R.string.serverReturnedErrorCode_304;
                break;
            case 305:
                stringId = R.string.serverReturnedErrorCode_305;
                break;
            case 308:
                stringId = R.string.serverReturnedErrorCode_308;
                break;
            case 309:
                stringId = R.string.serverReturnedErrorCode_309;
                break;
            case 295:
                stringId = R.string.serverReturnedErrorCode_295;
                break;
            case 268:
                stringId = R.string.serverReturnedErrorCode_268;
                break;
            case 315:
                stringId = R.string.serverReturnedErrorCode_315;
                break;
            case 292:
                stringId = R.string.serverReturnedErrorCode_292;
                break;
            case 293:
                stringId = R.string.serverReturnedErrorCode_293;
                break;
            case 294:
                stringId = R.string.serverReturnedErrorCode_294;
                break;
            case 291:
                stringId = R.string.serverReturnedErrorCode_291;
                break;
            case 290:
                stringId = R.string.serverReturnedErrorCode_290;
                break;
            case 316:
                stringId = R.string.serverReturnedErrorCode_316;
                break;
            case 611:
                stringId = R.string.serverReturnedErrorCode_611;
                break;
            case 383:
                stringId = R.string.serverReturnedErrorCode_383;
                break;
            case 329:
                stringId = R.string.serverReturnedErrorCode_329;
                break;
            // 620, 621, 622 and 623 all have cases, while 620 alone chooses its text at runtime
            // from the SDK flag.
            case 622:
                stringId = R.string.serverReturnedErrorCode_622;
                break;
            case 620:
                // Code 620 has two texts. The _sdk variant is used when BaseActivity.Companion.isSdk2()
                // returns true, so the same code can show different messages in different builds
                // or modes.
                stringId = BaseActivity.Companion.isSdk2() ? R.string.serverReturnedErrorCode_620_sdk : R.string.serverReturnedErrorCode_620;
                break;
            case 345:
                stringId = R.string.serverReturnedErrorCode_345;
                break;
            case 601:
                stringId = R.string.serverReturnedErrorCode_601;
                break;
            case 390:
                stringId = R.string.serverReturnedErrorCode_390;
                break;
            case 317:
                stringId = R.string.serverReturnedErrorCode_317;
                break;
            case 233:
                stringId = R.string.serverReturnedErrorCode_233;
                break;
            case 621:
                stringId = R.string.serverReturnedErrorCode_621;
                break;
            case 348:
                stringId = R.string.serverReturnedErrorCode_348;
                break;
            case 347:
                stringId = R.string.serverReturnedErrorCode_347;
                break;
            case 613:
                stringId = R.string.serverReturnedErrorCode_613;
                break;
            case 623:
                stringId = R.string.serverReturnedErrorCode_623;
                break;
            case 349:
                stringId = R.string.serverReturnedErrorCode_349;
                break;
            case 306:
                stringId = R.string.serverReturnedErrorCode_306;
                break;
            case 307:
                stringId = R.string.serverReturnedErrorCode_307;
                break;
            case 285:
                stringId = R.string.serverReturnedErrorCode_285;
                break;
            case 298:
                stringId = R.string.serverReturnedErrorCode_298;
                break;
            case 299:
                stringId = R.string.serverReturnedErrorCode_299;
                break;
            case 139:
                stringId = R.string.serverReturnedErrorCode_139;
                break;
            // Code 1 has its own resource, and 10430 further down reuses it. Editing the _1 string
            // therefore changes the message for both codes.
            case 1:
                stringId = R.string.serverReturnedErrorCode_1;
                break;
            case 289:
                stringId = R.string.serverReturnedErrorCode_289;
                break;
            case 10001:
                stringId = R.string.serverReturnedErrorCode_10001;
                break;
            case 10005:
                stringId = R.string.serverReturnedErrorCode_10005;
                break;
            case 10006:
                stringId = R.string.serverReturnedErrorCode_10006;
                break;
            // 1021 to 1029 and 1041 to 1049 each map to their own resource, but nothing in 1030 to
            // 1040 has a case, so those codes show the default _104 text.
            case 1021:
                stringId = R.string.serverReturnedErrorCode_1021;
                break;
            case 1022:
                stringId = R.string.serverReturnedErrorCode_1022;
                break;
            case 1023:
                stringId = R.string.serverReturnedErrorCode_1023;
                break;
            case 1024:
                stringId = R.string.serverReturnedErrorCode_1024;
                break;
            case 1025:
                stringId = R.string.serverReturnedErrorCode_1025;
                break;
            case 1026:
                stringId = R.string.serverReturnedErrorCode_1026;
                break;
            case 1027:
                stringId = R.string.serverReturnedErrorCode_1027;
                break;
            case 1028:
                stringId = R.string.serverReturnedErrorCode_1028;
                break;
            case 1029:
                stringId = R.string.serverReturnedErrorCode_1029;
                break;
            case 1041:
                stringId = R.string.serverReturnedErrorCode_1041;
                break;
            case 1042:
                stringId = R.string.serverReturnedErrorCode_1042;
                break;
            case 1043:
                stringId = R.string.serverReturnedErrorCode_1043;
                break;
            case 1044:
                stringId = R.string.serverReturnedErrorCode_1044;
                break;
            case 1045:
                stringId = R.string.serverReturnedErrorCode_1045;
                break;
            case 1046:
                stringId = R.string.serverReturnedErrorCode_1046;
                break;
            case 1047:
                stringId = R.string.serverReturnedErrorCode_1047;
                break;
            case 1048:
                stringId = R.string.serverReturnedErrorCode_1048;
                break;
            case 1049:
                stringId = R.string.serverReturnedErrorCode_1049;
                break;
            // The 2000 series has gaps: 2002, 2003, 2008, 2009, 2010 and 2013 have no case and go
            // to the default.
            case 2001:
                stringId = R.string.serverReturnedErrorCode_2001;
                break;
            case 2004:
                stringId = R.string.serverReturnedErrorCode_2004;
                break;
            case 2005:
                stringId = R.string.serverReturnedErrorCode_2005;
                break;
            case 2006:
                stringId = R.string.serverReturnedErrorCode_2006;
                break;
            case 2007:
                stringId = R.string.serverReturnedErrorCode_2007;
                break;
            case 2011:
                stringId = R.string.serverReturnedErrorCode_2011;
                break;
            case 2012:
                stringId = R.string.serverReturnedErrorCode_2012;
                break;
            case 2014:
                stringId = R.string.serverReturnedErrorCode_2014;
                break;
            case 2015:
                stringId = R.string.serverReturnedErrorCode_2015;
                break;
            case 2016:
                stringId = R.string.serverReturnedErrorCode_2016;
                break;
            case 2017:
                stringId = R.string.serverReturnedErrorCode_2017;
                break;
            // Every value from 10410 through 10438 has a case, and each uses the resource with the
            // same suffix except 10430.
            case 10410:
                stringId = R.string.serverReturnedErrorCode_10410;
                break;
            case 10411:
                stringId = R.string.serverReturnedErrorCode_10411;
                break;
            case 10412:
                stringId = R.string.serverReturnedErrorCode_10412;
                break;
            case 10413:
                stringId = R.string.serverReturnedErrorCode_10413;
                break;
            case 10414:
                stringId = R.string.serverReturnedErrorCode_10414;
                break;
            case 10415:
                stringId = R.string.serverReturnedErrorCode_10415;
                break;
            case 10416:
                stringId = R.string.serverReturnedErrorCode_10416;
                break;
            case 10417:
                stringId = R.string.serverReturnedErrorCode_10417;
                break;
            case 10418:
                stringId = R.string.serverReturnedErrorCode_10418;
                break;
            case 10419:
                stringId = R.string.serverReturnedErrorCode_10419;
                break;
            case 10420:
                stringId = R.string.serverReturnedErrorCode_10420;
                break;
            case 10421:
                stringId = R.string.serverReturnedErrorCode_10421;
                break;
            case 10422:
                stringId = R.string.serverReturnedErrorCode_10422;
                break;
            case 10423:
                stringId = R.string.serverReturnedErrorCode_10423;
                break;
            case 10424:
                stringId = R.string.serverReturnedErrorCode_10424;
                break;
            case 10425:
                stringId = R.string.serverReturnedErrorCode_10425;
                break;
            case 10426:
                stringId = R.string.serverReturnedErrorCode_10426;
                break;
            case 10427:
                stringId = R.string.serverReturnedErrorCode_10427;
                break;
            case 10428:
                stringId = R.string.serverReturnedErrorCode_10428;
                break;
            case 10429:
                stringId = R.string.serverReturnedErrorCode_10429;
                break;
            // 10430 resolves to serverReturnedErrorCode_1, not to a _10430 resource, so it shows
            // the same text as code 1.
            case 10430:
                stringId = R.string.serverReturnedErrorCode_1;
                break;
            case 10431:
                stringId = R.string.serverReturnedErrorCode_10431;
                break;
            case 10432:
                stringId = R.string.serverReturnedErrorCode_10432;
                break;
            case 10433:
                stringId = R.string.serverReturnedErrorCode_10433;
                break;
            case 10434:
                stringId = R.string.serverReturnedErrorCode_10434;
                break;
            case 10435:
                stringId = R.string.serverReturnedErrorCode_10435;
                break;
            case 10436:
                stringId = R.string.serverReturnedErrorCode_10436;
                break;
            case 10437:
                stringId = R.string.serverReturnedErrorCode_10437;
                break;
            case 10438:
                stringId = R.string.serverReturnedErrorCode_10438;
                break;
            // This six-digit code sits outside the 10410 to 10438 run and is matched only by its
            // exact value.
            case 104131:
                stringId = R.string.serverReturnedErrorCode_104131;
                break;
            // 392 uses a serverUserReturnedErrorCode_ resource even though it is in the general
            // table. The user-info table has no case for 392, so getUserInfoResponseTitle(392)
            // shows a toast and returns an empty string.
            case 392:
                stringId = R.string.serverUserReturnedErrorCode_392;
                break;

            // This returns directly, so the text comes from the application context through
            // getString(int) and not from the context passed in.
            case 370:
                return getString(R.string.meeting_create_frequently);

            // Like 370, this skips the final context.getString and returns text resolved against
            // the application context.
            case 801:
                return getString(R.string.meeting_more_than_monthly_usage);

            // Any unlisted code falls back to the _104 text. This method never returns an empty
            // string for an unknown code, unlike getUserInfoResponseTitle.
            default:
                stringId = R.string.serverReturnedErrorCode_104;
                break;
        }
        // A single exit for every case that set stringId. Resources.getString throws
        // Resources.NotFoundException if the id does not resolve, and a null context fails here
        // with a NullPointerException.
        return context.getString(stringId);
    }
    /**
     * Resolves one resource against the application context. getResponseTitle uses it for codes
     * 370 and 801 and getAuthResponseMessage uses it for every result, so a caller-supplied
     * context plays no part in those paths.
     */
    public static String getString(int resId) {
        return EOContextHolder.app().getString(resId);
    }

    /**
     * Delegates with the application context from EOContextHolder.app(). On an unknown code the
     * toast text also comes from that context.
     */
    public static String getUserInfoResponseTitle(int code) {
        return getUserInfoResponseTitle(EOContextHolder.app(), code);
    }

    /**
     * A smaller table for user-info responses, built the same way as getResponseTitle. Unknown
     * codes have a side effect here: a toast is shown and an empty string is returned, so callers
     * must handle "" for a failed lookup. For example, 103 has no case even though _103 resources
     * exist, so getUserInfoResponseTitle(ctx, 103) shows the unknown-error toast and returns "".
     */
    public static String getUserInfoResponseTitle(Context context, int code) {
        int stringId;
        switch (code) {
            // Valid codes are 100, 102, 108 to 114, 134, 135, 137, 138, 345 and 10001. Every other
            // value, including 101 and 103 to 107, reaches the default branch.
            case 100:
                stringId = R.string.serverUserReturnedErrorCode_100;
                break;
            case 102:
                stringId = R.string.serverUserReturnedErrorCode_102;
                break;
            // The case value and the resource suffix differ: 135 shows the _103 text. The _sdk
            // variant is used when BaseActivity.Companion.isSdk2() returns true.
            case 135:
                stringId = BaseActivity.Companion.isSdk2()?R.string.serverUserReturnedErrorCode_103_sdk:R.string.serverUserReturnedErrorCode_103;
                break;
            // The case value and the resource suffix differ: 134 shows the _107 text, while
            // getResponseTitle maps 134 to serverReturnedErrorCode_134.
            case 134:
                stringId = R.string.serverUserReturnedErrorCode_107;
                break;
            case 108:
                stringId = R.string.serverUserReturnedErrorCode_108;
                break;
            case 109:
                stringId = R.string.serverUserReturnedErrorCode_109;
                break;
            case 110:
                stringId = R.string.serverUserReturnedErrorCode_110;
                break;
            case 111:
                stringId = R.string.serverUserReturnedErrorCode_111;
                break;
            case 112:
                stringId = R.string.serverUserReturnedErrorCode_112;
                break;
            case 113:
                stringId = R.string.serverUserReturnedErrorCode_113;
                break;
            case 114:
                stringId = R.string.serverUserReturnedErrorCode_114;
                break;
            case 137:
                stringId = R.string.serverUserReturnedErrorCode_137;
                break;
            case 138:
                stringId = R.string.serverUserReturnedErrorCode_138;
                break;
            case 345:
                stringId = R.string.serverUserReturnedErrorCode_345;
                break;
            case 10001:
                stringId = R.string.serverUserReturnedErrorCode_10001;
                break;
            // The toast text comes from the context argument. Each unknown code shows a new toast
            // on every call, so calling this in a loop over codes can show several toasts.
            default:
                ToastUtils.show(context.getString(R.string.response_unknown_error));
                // The empty string is the only way callers can tell that no mapping was found,
                // because the user-facing message has already been shown as a toast.
                return "";
        }
        return context.getString(stringId);
    }
    /**
     * Maps login or auth error codes, written in hex, to messages. All text is resolved through
     * getString(int), so only the application context is used. Unmapped codes yield the generic
     * unknown-error text, never an empty string.
     */
    public static String getAuthResponseMessage(int errorCode) {
        // Every case assigns this, and the default does too, so the single getString at the end is
        // always reached.
        int stringId;
        // Codes are compared as full 32-bit values, so 0x01040001 and 0x02010001 are different
        // keys even though their low bits match.
        switch (errorCode) {
            case 0x00000009:
                stringId = R.string.login_error_code_0x00000009;
                break;
            // 0x0000000A is the only case whose resource does not follow the login_error_code_
            // naming, so its text is edited under login_repeated.
            case 0x0000000A:
                stringId = R.string.login_repeated;
                break;
            // 0x01040001 and 0x01040005 have their own resources, unlike 0x01040002 to 0x01040004,
            // which share text with the 0x0201 codes below.
            case 0x01040001:
                stringId = R.string.login_error_code_0x01040001;
                break;
            case 0x01040005:
                stringId = R.string.login_error_code_0x01040005;
                break;
            case 0x0201000C:
                stringId = R.string.login_error_code_0x0201000C;
                break;
            case 0x02010001:
                stringId = R.string.login_error_code_0x02010001;
                break;
            // Two labels share one body. For example, 0x01040002 falls through to the next label
            // and resolves to login_error_code_0x02010002, as 0x02010003 and 0x02010004 do for
            // their 0x0104 partners. Adding a break between paired labels would change nothing,
            // but moving one label elsewhere would split the shared text.
            case 0x01040002:
            case 0x02010002:
                stringId = R.string.login_error_code_0x02010002;
                break;
            case 0x01040003:
            case 0x02010003:
                stringId = R.string.login_error_code_0x02010003;
                break;
            case 0x01040004:
            case 0x02010004:
                stringId = R.string.login_error_code_0x02010004;
                break;
            case 0x02010005:
                stringId = R.string.login_error_code_0x02010005;
                break;
            case 0x02010006:
                stringId = R.string.login_error_code_0x02010006;
                break;
            // Any code not listed, for example 0x02010007, resolves to response_unknown_error with
            // no toast.
            default:
                stringId = R.string.response_unknown_error;
                break;
        }
        // Resolves against the application context through getString(int), so this method has no
        // Context overload and always uses that context's locale.
        return getString(stringId);
    }
}
