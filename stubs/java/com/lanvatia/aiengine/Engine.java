/*
 * Stand-in for the speech-scoring SDK com.lanvatia.aiengine (not served): a local engine without
 * speech recognition. create() checks the app's credentials in the config; start() records the
 * microphone (AudioRecord, 16 kHz mono PCM) into a WAV file under the cache dir, reports the sound
 * intensity (0-100) and voice activity while it records; stop() scores what was recorded and
 * answers in the engine's result format:
 *   en.pred.exam (read a given text): result.integrity / fluency / overall (0-100)
 *   en.prtl.exam (answer a question): result.details.multi_dim.flu (0-3) and .cnt (0-10),
 *                                     result.details.keywords.count, result.overall
 * plus uuid, tokenId and audioUrl (the recording). The scores come from the audio: voiced 20 ms
 * frames (energy above the noise floor) are grouped into spoken chunks; integrity compares the
 * chunks with the words expected (the reference text, or the answers), fluency is the share of
 * the speaking span that is voiced, less long pauses. Silence scores 0.
 */
package com.lanvatia.aiengine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Engine {

    public interface CreateCallback {
        void onSuccess(Engine engine);

        void onFail(RetValue ret);
    }

    static final int ERR_CONFIG = 60001;
    static final int ERR_BUSY = 60002;
    static final int ERR_PARAM = 60003;
    static final int ERR_RECORDER = 60010;
    static final int FRAME_MS = 20;

    private Session session;

    private Engine() {
    }

    /**
     * Creates an engine asynchronously; the callback runs on the main thread.
     */
    public static void create(Context context, JSONObject cfg, CreateCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        String appKey = cfg == null ? "" : cfg.optString("appKey");
        String secretKey = cfg == null ? "" : cfg.optString("secretKey");
        if (appKey.isEmpty() || secretKey.isEmpty()) {
            main.post(() -> callback.onFail(new RetValue(ERR_CONFIG, "appKey/secretKey missing in config")));
        } else {
            main.post(() -> callback.onSuccess(new Engine()));
        }
    }

    public synchronized RetValue start(Context context, AudioSrc audioSrc, StringBuilder tokenId,
                                       JSONObject param, EvalResultListener listener) {
        if (session != null && session.running) {
            return new RetValue(ERR_BUSY, "a session is running");
        }
        JSONObject request = param == null ? null : param.optJSONObject("request");
        if (request == null || request.optString("coreType").isEmpty()) {
            return new RetValue(ERR_PARAM, "request.coreType missing");
        }
        if (!(audioSrc instanceof AudioSrc.InnerRecorder)) {
            return new RetValue(ERR_PARAM, "unsupported audio source");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        if (tokenId != null) {
            tokenId.setLength(0);
            tokenId.append(token);
        }
        File dir = new File(context.getCacheDir(), "lanvatia");
        dir.mkdirs();
        session = new Session(token, request, (AudioSrc.InnerRecorder) audioSrc,
                new File(dir, token + ".wav"), listener);
        session.begin();
        return RetValue.ok();
    }

    /**
     * Ends the recording; the result arrives in onEvalResult (or onError).
     */
    public synchronized RetValue stop() {
        if (session == null || !session.running) {
            return new RetValue(ERR_PARAM, "no session");
        }
        session.finish(true);
        return RetValue.ok();
    }

    /**
     * Ends the recording without a result.
     */
    public synchronized RetValue cancel() {
        if (session == null) {
            return RetValue.ok();
        }
        session.finish(false);
        return RetValue.ok();
    }

    private static final class Session implements Runnable {
        final String token;
        final JSONObject request;
        final AudioSrc.InnerRecorder src;
        final File wav;
        final EvalResultListener listener;
        volatile boolean running;
        volatile boolean score;
        final Thread thread;

        Session(String token, JSONObject request, AudioSrc.InnerRecorder src, File wav, EvalResultListener listener) {
            this.token = token;
            this.request = request;
            this.src = src;
            this.wav = wav;
            this.listener = listener;
            this.thread = new Thread(this, "lanvatia-" + token.substring(0, 8));
        }

        void begin() {
            running = true;
            thread.start();
        }

        void finish(boolean withResult) {
            score = withResult;
            running = false;
        }

        @Override
        public void run() {
            int rate = src.sampleRate;
            int frame = rate * FRAME_MS / 1000;
            int minBuf = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioRecord recorder = null;
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            List<Double> frameDb = new ArrayList<>();
            try {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuf, frame * 2 * 4));
                if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IllegalStateException("recorder not initialized");
                }
                recorder.startRecording();
                short[] buf = new short[frame];
                boolean speaking = false;
                int frames = 0;
                long maxFrames = src.maxDurationMs / FRAME_MS;
                long startNanos = System.nanoTime();
                while (running && frames < maxFrames) {
                    int n = recorder.read(buf, 0, frame);
                    if (n <= 0) {
                        Thread.sleep(FRAME_MS);
                        continue;
                    }
                    frames++;
                    // the microphone delivers in real time: a frame is 20 ms of sound
                    long ahead = frames * FRAME_MS - (System.nanoTime() - startNanos) / 1_000_000;
                    if (ahead > 0) {
                        Thread.sleep(ahead);
                    }
                    double sum = 0;
                    for (int i = 0; i < n; i++) {
                        sum += (double) buf[i] * buf[i];
                        pcm.write(buf[i] & 0xff);
                        pcm.write((buf[i] >> 8) & 0xff);
                    }
                    double rms = Math.sqrt(sum / n);
                    double db = rms < 1 ? -96 : 20 * Math.log10(rms / 32768.0);
                    frameDb.add(db);
                    if (frames % 5 == 0) {
                        // intensity 0-100 over -60..0 dBFS
                        int intensity = (int) Math.max(0, Math.min(100, (db + 60) * 100 / 60));
                        emit((t, r) -> listener.onSoundIntensity(t, r), new JSONObject().put("sound_intensity", intensity));
                    }
                    boolean voiced = db > -40;
                    if (voiced != speaking) {
                        speaking = voiced;
                        emit((t, r) -> listener.onVad(t, r), new JSONObject().put("vad_status", voiced ? 1 : 2));
                    }
                }
                running = false;
                recorder.stop();
                writeWav(wav, pcm.toByteArray(), rate);
                if (frames >= maxFrames) {
                    score = true;
                }
                if (score) {
                    emit((t, r) -> listener.onEvalResult(t, r), evaluate(frameDb));
                } else {
                    wav.delete();
                }
            } catch (Exception e) {
                running = false;
                try {
                    emit((t, r) -> listener.onError(t, r), new JSONObject().put("errId", ERR_RECORDER).put("error", String.valueOf(e))
                            .put("tokenId", token));
                } catch (JSONException ignored) {
                }
            } finally {
                if (recorder != null) {
                    recorder.release();
                }
            }
        }

        interface Callback {
            void call(String tokenId, EvalResult result);
        }

        private void emit(Callback cb, JSONObject json) {
            if (listener != null) {
                cb.call(token, new EvalResult(json.toString(), wav.getAbsolutePath()));
            }
        }

        /**
         * Scores the recording from its per-frame levels.
         */
        JSONObject evaluate(List<Double> frameDb) throws JSONException {
            // noise floor: the quietest tenth of the frames
            List<Double> sorted = new ArrayList<>(frameDb);
            sorted.sort(Double::compare);
            double floor = sorted.isEmpty() ? -96 : sorted.get(sorted.size() / 10);
            double threshold = Math.max(floor + 12, -45);
            boolean[] voiced = new boolean[frameDb.size()];
            for (int i = 0; i < voiced.length; i++) {
                voiced[i] = frameDb.get(i) > threshold;
            }
            // spoken chunks: voiced runs of >= 60 ms, split by >= 80 ms of quiet
            int chunks = 0, run = 0, gap = 99, first = -1, last = -1, voicedCount = 0, longPauses = 0;
            for (int i = 0; i < voiced.length; i++) {
                if (voiced[i]) {
                    if (first < 0) first = i;
                    if (first >= 0 && gap * FRAME_MS >= 500 && last >= 0) longPauses++;
                    last = i;
                    voicedCount++;
                    if (gap * FRAME_MS >= 80) run = 0;
                    run++;
                    if (run * FRAME_MS == 60) chunks++;
                    gap = 0;
                } else {
                    gap++;
                }
            }
            int span = first < 0 ? 0 : last - first + 1;
            int expected = Math.max(1, expectedWords());
            int integrity = (int) Math.round(Math.min(1.0, (double) chunks / expected) * 100);
            int fluency = span == 0 ? 0
                    : (int) Math.max(0, Math.min(100, Math.round(100.0 * voicedCount / span) + 20 - 10 * longPauses));
            if (chunks == 0) {
                integrity = 0;
                fluency = 0;
            }
            JSONObject result = new JSONObject();
            result.put("duration", frameDb.size() * FRAME_MS / 1000.0);
            String coreType = request.optString("coreType");
            if (coreType.contains("prtl")) {
                JSONArray keywords = request.optJSONArray("keywords");
                int keywordTotal = keywords == null ? 0 : keywords.length();
                JSONObject details = new JSONObject();
                details.put("multi_dim", new JSONObject()
                        .put("flu", Math.round(fluency * 3 / 100.0 * 100) / 100.0)
                        .put("cnt", (int) Math.round(integrity / 10.0)));
                details.put("keywords", new JSONObject()
                        .put("count", (int) Math.round(keywordTotal * integrity / 100.0))
                        .put("total", keywordTotal));
                result.put("details", details);
                result.put("overall", (fluency + integrity) / 2);
            } else {
                result.put("integrity", integrity);
                result.put("fluency", fluency);
                result.put("overall", (int) Math.round(integrity * 0.4 + fluency * 0.6));
            }
            return new JSONObject()
                    .put("tokenId", token)
                    .put("uuid", token)
                    .put("audioUrl", wav.toURI().toString())
                    .put("coreType", coreType)
                    .put("result", result);
        }

        /**
         * Words expected: those of refText, or the mean of the answers' word counts.
         */
        private int expectedWords() {
            String ref = request.optString("refText");
            if (!ref.trim().isEmpty()) {
                return words(ref);
            }
            JSONArray answers = request.optJSONArray("answers");
            if (answers == null || answers.length() == 0) {
                return 1;
            }
            int total = 0;
            for (int i = 0; i < answers.length(); i++) {
                total += words(answers.optString(i));
            }
            return Math.max(1, Math.round((float) total / answers.length()));
        }

        private static int words(String s) {
            String t = s.trim();
            return t.isEmpty() ? 0 : t.split("[\\s,.!?;:]+").length;
        }
    }

    static void writeWav(File file, byte[] pcm, int rate) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            int byteRate = rate * 2;
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            writeInt(out, 36 + pcm.length);
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, rate);
            writeInt(out, byteRate);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, pcm.length);
            out.write(pcm);
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
