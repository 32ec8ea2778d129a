/*
 * Turns speech-evaluation JSON results into integer scores or summary strings. Each method parses
 * its own json argument. On a JSONException it prints the stack trace and carries on with the
 * defaults set before the failing lookup, mostly 0, "" or null. calculatingSore and
 * followUpReading can be chained, since the first one's result is the second one's last argument.
 * The only shared state is the static readReport array. intSelfreading replaces it on every call,
 * so an array a caller got earlier is not overwritten by a later call.
 */
package com.sylavia.lily_study.element.view;

import com.sylavia.lily_base.utils.LogUtil;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class LanvatiaSore {

    /**
     * Holds [fluency, integrity, score] from the last intSelfreading call.
     */
    private static int[] readReport;

    /**
     * Pass mark is 55. calculatingSore lifts any low score whose truncated keyword percentage is
     * at least 1 up to 55 or more, so such results always pass.
     */
    public static boolean isRight(int score) {
        if (score >= 55) {
            return true;
        } else {
            return false;
        }
    }

    // 跟读评测
    public static int calculatingSore(String json, int wordCount) {

        // Both objects are fetched before either value is read, so a parse failure anywhere in the
        // chain leaves both values at 0 and the score at 0.
        int keyWordCount = 0;
        double fluencyValue = 0;

        try {
            JSONObject cJson = new JSONObject(json);
            JSONObject ret = cJson.getJSONObject("result");
            JSONObject details = ret.getJSONObject("details");
            JSONObject multi_dim = details.getJSONObject("multi_dim");
            JSONObject keywords = details.getJSONObject("keywords");
            fluencyValue = multi_dim.getDouble("flu");
            keyWordCount = keywords.getInt("count");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        double fluFlo = 0;

        if (fluencyValue > 0) {
            // Maps flu from a 0 to 3 scale onto percent, rounded to two decimals. For example, flu
            // 2.4 gives about 80.00. The float division can add small binary error before the
            // rounding.
            BigDecimal b_flu = new BigDecimal(((float) fluencyValue / 3) * 100);
            fluFlo = b_flu.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        double keyWordFlo = 0;
        if (keyWordCount > 0 && wordCount > 0) {
            // Percentage of the expected words that matched a keyword. For example, 3 of 4 gives
            // 75.00. If count exceeds wordCount, the result goes above 100.
            BigDecimal b_wordCount = new BigDecimal(((float) keyWordCount / wordCount) * 100);
            keyWordFlo = b_wordCount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        LogUtil.e("evaluator", fluFlo + "===" + keyWordFlo);

        // Equal-weight mean, truncated toward zero. For example, 80 and 75 give 77.5, which
        // becomes 77.
        int score = (int) (fluFlo * 0.5 + keyWordFlo * 0.5);

        LogUtil.e("evaluator", score + "===");

        // Only scores below 70 are adjusted. A truncated keyword percentage of 50 or more lifts
        // the score to 70, for example fluency 20 and keywords 60 give 40, raised to 70. A
        // percentage from 1 to 49 lifts it to at least 55, for example 20 and 30 give 25, raised
        // to 55. Scores of 55 to 69 in that band stay as they are. A percentage of 0 gets no
        // floor.
        if (score < 70) {
            // The int cast truncates, so a percentage such as 0.5 counts as 0 and gets no floor.
            if ((int) keyWordFlo >= 50) {
                score = 70;
            } else if ((int) keyWordFlo > 0 && (int) keyWordFlo < 50 && score >= 55) {

            } else if ((int) keyWordFlo > 0 && (int) keyWordFlo < 50 && score < 55) {
                score = 55;
            }
        }

        return score;
    }

    //跟读分数
    public static int followUpReading(String json, int calculatingSore) {
        // If "fluency" is missing, the integrity already read is kept and fluency stays 0.
        int integrity = 0;
        int fluency = 0;
        try {
            JSONObject cJson = new JSONObject(json);
            JSONObject ret = cJson.getJSONObject("result");
            integrity = ret.getInt("integrity");
            fluency = ret.getInt("fluency");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Weights are 30% integrity, 60% fluency and 10% of the prior score, truncated. For
        // example, 80, 90 and 70 give 24 + 54 + 7 = 85.
        int score = (int) (integrity * 0.3 + fluency * 0.6 + calculatingSore * 0.1);

        return score;
    }

    //自由朗读分数
    public static int[] intSelfreading(String json) {
        // Every call parses its json into a new array.
        readReport= new int[3];
        // Fluency is read before anything is stored, so a missing key leaves all three slots 0.
        try {
            JSONObject cJson = new JSONObject(json);
            JSONObject ret = cJson.getJSONObject("result");
            int integrity = ret.getInt("integrity");
            int fluency = ret.getInt("fluency");
            readReport[0]=fluency;
            readReport[1]=integrity;

            // Weighted 20% integrity and 80% fluency, truncated. For example, integrity 90 and
            // fluency 70 give 18 + 56 = 74.
            int score = (int) (integrity * 0.2 + fluency * 0.8);
            readReport[2]=score;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return readReport;
    }

    //自由朗读分数
    public static int intSelfreadings(String json) {
        // Same formula as slot 2 of intSelfreading, but readReport is left untouched.
        int score = 0;
        try {
            JSONObject cJson = new JSONObject(json);
            JSONObject ret = cJson.getJSONObject("result");
            int integrity = ret.getInt("integrity");
            int fluency = ret.getInt("fluency");
            score = (int) (integrity * 0.2 + fluency * 0.8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return score;
    }

    //自由朗读完整度 流利度
    public static String readReportLanvatiaDetail(String json) {
        int integrity = 0;
        int fluency = 0;
        String uuid = "";
        try {
            JSONObject cJson = new JSONObject(json);
            JSONObject ret = cJson.getJSONObject("result");
            integrity = ret.getInt("integrity");
            fluency = ret.getInt("fluency");
            // uuid comes from the top level, not from "result". A failure before this line leaves
            // it "".
            uuid = cJson.getString("uuid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No separator comes before "uuid=", so the output reads like
        // "integrity=80/fluency=90uuid=abc".
        return "integrity=" + integrity + "/fluency=" + fluency + "uuid=" + uuid;
    }

    //跟段评测报告 完整度 流利度
    public static String followReportDetail(String json) {
        int integrity = 0;
        int fluency = 0;
        String uuid = "";
        try {
            JSONObject cJson = new JSONObject(json);
            JSONObject ret = cJson.getJSONObject("result");
            integrity = ret.getInt("integrity");
            fluency = ret.getInt("fluency");
            uuid = cJson.getString("uuid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The two numbers are appended with no separator. For example, uuid "x", 80 and 90 give
        // "uuidx8090", so the values cannot be split apart again.
        return "uuid" + uuid + String.valueOf(integrity) + String.valueOf(fluency);
    }

    /**
     * Reads "audioUrl" from the top level and returns "" if it is absent or the text is not valid
     * JSON.
     */
    public static String evaluationaudioUrl(String json) {
        String audioUrl = "";
        try {
            JSONObject cJson = new JSONObject(json);
            audioUrl = cJson.getString("audioUrl");
            return audioUrl;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return audioUrl;
    }

     //跟读评测详细内容
    public static String evaluationReport(String json) {
        // Both objects stay null on failure, and string concatenation renders them as "null". If
        // "result" is missing, the output is "nullnulluuid=".
        JSONObject keywords = null;
        JSONObject multi_dim = null;
        String uuid = "";
        try {
            JSONObject cJson = new JSONObject(json);
            JSONObject ret = cJson.getJSONObject("result");
            JSONObject details = ret.getJSONObject("details");
            keywords = details.getJSONObject("keywords");
            multi_dim = details.getJSONObject("multi_dim");
            uuid = cJson.getString("uuid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "" + keywords + multi_dim + "uuid=" + uuid;
    }

    //句型跟键盘分数
    public static int recapitulationSore(String json, int wordCount, double flu, double keyWord, double sentenceFluency) {
        // Unlike calculatingSore, the caller supplies the three weights and no floor is applied.
        // cnt is read first, so it survives a later missing "flu" or "keywords".
        int keyWordCount = 0;
        double fluencyValue = 0;

        int sentenceFluencyValue = 0;

        try {
            JSONObject cJson = new JSONObject(json);
            JSONObject ret = cJson.getJSONObject("result");
            JSONObject details = ret.getJSONObject("details");
            JSONObject multi_dim = details.getJSONObject("multi_dim");
            JSONObject keywords = details.getJSONObject("keywords");
            sentenceFluencyValue = multi_dim.getInt("cnt");
            fluencyValue = multi_dim.getDouble("flu");
            keyWordCount = keywords.getInt("count");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        double fluFlo = 0;

        if (fluencyValue > 0) {
            BigDecimal b_flu = new BigDecimal(((float) fluencyValue / 3) * 100);
            fluFlo = b_flu.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        double keyWordFlo = 0;
        if (keyWordCount > 0 && wordCount > 0) {
            BigDecimal b_wordCount = new BigDecimal(((float) keyWordCount / wordCount) * 100);
            keyWordFlo = b_wordCount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        double sentenceFluencyValueFlo = 0;
        if (sentenceFluencyValue > 0) {
            // Maps cnt from a 0 to 10 scale onto percent. For example, cnt 7 gives 70.00.
            BigDecimal b_sentenceFluencyValueFlo = new BigDecimal((sentenceFluencyValue / 10f)*100);
            sentenceFluencyValueFlo = b_sentenceFluencyValueFlo.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        LogUtil.e("evaluator", fluFlo + "===" + keyWordFlo);

        // For example, percentages 80, 75 and 70 with weights 0.4, 0.4 and 0.2 give 32 + 30 + 14 =
        // 76 after truncation. Nothing caps the result at 100.
        int score = (int) (fluFlo * flu + keyWordFlo * keyWord + sentenceFluencyValueFlo * sentenceFluency);

        LogUtil.e("evaluator", score + "===");

        return score;
    }

    //语音打字
    public static int VoiceSore(String json, int wordCount, double flu, double keyWord, double sentenceFluency) {
        // Computes the same score as recapitulationSore. The only differences are that cnt is read
        // last, so a missing cnt keeps flu and the keyword count, and that the log line also
        // prints the sentence value.
        int keyWordCount = 0;
        double fluencyValue = 0;

        int sentenceFluencyValue = 0;

        try {
            JSONObject cJson = new JSONObject(json);
            JSONObject ret = cJson.getJSONObject("result");
            JSONObject details = ret.getJSONObject("details");
            JSONObject multi_dim = details.getJSONObject("multi_dim");
            JSONObject keywords = details.getJSONObject("keywords");
            fluencyValue = multi_dim.getDouble("flu");
            keyWordCount = keywords.getInt("count");
            sentenceFluencyValue = multi_dim.getInt("cnt");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        double fluFlo = 0;

        if (fluencyValue > 0) {
            BigDecimal b_flu = new BigDecimal(((float) fluencyValue / 3) * 100);
            fluFlo = b_flu.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        double keyWordFlo = 0;
        if (keyWordCount > 0 && wordCount > 0) {
            BigDecimal b_wordCount = new BigDecimal(((float) keyWordCount / wordCount) * 100);
            keyWordFlo = b_wordCount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        double sentenceFluencyValueFlo = 0;
        if (sentenceFluencyValue > 0) {
            BigDecimal b_sentenceFluencyValueFlo = new BigDecimal((sentenceFluencyValue / 10f)*100);
            sentenceFluencyValueFlo = b_sentenceFluencyValueFlo.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        LogUtil.e("evaluator", fluFlo + "===" + keyWordFlo+"===" + sentenceFluencyValueFlo);

        int score = (int) (fluFlo * flu + keyWordFlo * keyWord + sentenceFluencyValueFlo * sentenceFluency);

        LogUtil.e("evaluator", score + "===");

        return score;
    }

}
