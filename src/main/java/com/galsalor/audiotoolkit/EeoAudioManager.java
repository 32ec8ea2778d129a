/*
 * Runs one shared audio session per process: it fixes the sample rate, channel count and buffer
 * sizes when the instance is built, then opens the speaker and microphone either through native
 * low-latency handles or through Java track and record wrappers, chosen by the lowLatencyOutput
 * and lowLatencyInput flags at start time. Voice messages and voice recording share one recorder
 * and turn processing flags on and off on its process handle, while voice playback and file
 * playback share one player. Outgoing data and requests go through three delegate slots, each
 * replaced under its own lock and read again under that lock before use. Mode changes take effect
 * only at the next device start, because a running player or recorder is never rebuilt.
 */
package com.galsalor.audiotoolkit;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import cn.galsalor.classin.logger.EOLogger;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class EeoAudioManager
{
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile EeoAudioManager instance = null;
    
    private final Context context;

    // Used to query audio device properties such as sample rate and frames per buffer.
    private final AudioManager audioManager;

    // voice message recorder and player
    private EeoAudioFileRecord voiceMessageRecord = null;
    /**
     * Set by a successful startPlayVM and cleared only by notfiyFilePlayerFinished or a failed
     * start; while it is set, startPlayVM declines a new file. Guarded by filePlayerLock.
     */
    private EeoAudioFilePlayer vmPlayer = null;

    /**
     * Java playback path, created when lowLatencyOutput is false at start. At most one of this and
     * playerHandle is set, because startPlayDevice returns early when either exists.
     */
    private EeoAudioTrack audioTrack = null;
    /**
     * Native player and recorder handles; 0 means none, and every stop path zeroes the handle
     * after releasing it.
     */
    private long playerHandle = 0;
    private long recorderHandle = 0;

    /**
     * Java capture path, created when lowLatencyInput is false at start; getRecordProcessHandle
     * prefers it over recorderHandle.
     */
    private EeoAudioRecord audioRecord = null;
    /**
     * Created once in the constructor and passed to every player and recorder built here, on both
     * the native and the Java path.
     */
    private long apmHandle;                     // APM
    /**
     * Zero if native creation failed; the delegate-forwarding methods then do nothing at all.
     */
    private long callbackHandle = 0;

    // Jni Call Back functions
    IAudioRecordDelegate audioRecordDelegate = null;
    /**
     * Only one record delegate exists, so voice messages and voice recording replace each other's
     * delegate.
     */
    IAudioPlayerDelegate audioPlayerDelegate = null;
    IAudioFilePlayerDelegate audioFilePlayerDelegate = null;

    // Locks guarding the delegates and the file player.
    private final ReentrantLock recordLock = new ReentrantLock();

    private final ReentrantLock playerLock = new ReentrantLock();

    private final ReentrantLock filePlayerLock = new ReentrantLock();

    // PlugReceiver
    private boolean receiverRegistered = false;
    /**
     * Registered while the speaker is up; stopPlayDevice, a failed start and onStop unregister it.
     */
    AudioDevicePlugReceiver plugReceiver;

    // parameters
    private int sampleRate;
    /**
     * Always 1 after initAudioParameters, which getRecordBufferSize asserts.
     */
    private int channels;

    /**
     * Effect availability, read once at construction. The Java recorder receives all three, but
     * nativeInitRecorder is given false for AEC.
     */
    private boolean aecSupported;
    private boolean agcSupported;
    private boolean nsSupported;

    private boolean lowLatencyOutput;
    /**
     * Frame counts handed to the native player and recorder; recomputed by setSpeakerMode and
     * setMicphoneMode.
     */
    private int outputFramesPerBuffer;
    private boolean lowLatencyInput;
    private int inputFramesPerBuffer;

    /**
     * User preferences: applied to each newly created Java recorder and forwarded to one that
     * already exists.
     */
    private boolean agcEnabled = false;
    private boolean aecEnabled = true;

    /**
     * Process-wide overrides, read and written only through the synchronized static accessors.
     */
    private static boolean stereoInput;
    private static boolean stereoOutput;

    /**
     * Returns the processing handle of whichever recorder exists, checking the Java recorder
     * first; 0 means no recorder, and every caller then skips its native flag or volume call.
     */
    private long getRecordProcessHandle()
    {
        if (null == audioRecord && 0 == recorderHandle)
        {
            EOLogger.e("EeoAudioManager", "start recorder firstly");
            return 0;
        }

        if (null != audioRecord)
            return audioRecord.getRecordProcess();
        else if (0 != recorderHandle)
            return nativeGetRecorderProcess(recorderHandle);

        return 0;
    }

    private native boolean nativeLiveAudioStart(long uid, long channel); // UID and channel
    private native boolean nativeShareAudioStart(long id);
    private native boolean nativeProcessLiveAudioData(byte[] dataArray, long uid, long channel, long timeStamp);
    private native boolean nativeProcessShareAudioData(byte[] dataArray, long id, long timeStamp);
    private native boolean nativeExitShareAudio(long id);
    private native boolean nativeExitLiveAudio(long uid, long channel);

    // Native player and recorder
    private native long nativeInitPlayer(int sampleRate, int nPlayChannels, int bytesPerSample,
                                          int samplesPerCallback, long apm);
    private native void nativeReleasePlayer(long player);
    private native boolean nativeStartPlayer(long players);
    private native void nativeStopPlayer(long players);

    private native long nativeInitRecorder(int sampleRate, int nRecChannels, int bytesPerSample,
                                            int samplesPerCallback, boolean enableAEC, boolean enableNS, boolean enableAGC, long apm, long callbackObj);
    private native void nativeReleaseRecorder(long recorder);
    private native boolean nativeStartRecorder(long recorder);
    private native void nativeStopRecorder(long recorder);
    private native long nativeGetRecorderProcess(long recorder);

    
    // Audio processing
    private native long nativeInitApm();
    private native void nativeSetCallBackJava(long callbackHandle);
    private native long nativeInitCallBackJava();
    private native void nativeMute();
    private native void nativeUnmute();
    private native void nativeSetVoiceRecordFlag( long processHandle, boolean enable);
    private native void nativeSetVMRecordFlag(long processHandle, boolean enable);
    private native void nativeSetVolumeMultiplier(float vol, long processHandle );
    private native void nativeSetAudioDelay(int millisecond);

    /**
     * The order is required: audioManager must be set before initAudioParameters reads device
     * properties, and the callback object is registered with native code only when creation
     * returned a non-zero handle.
     */
    private EeoAudioManager(Context context)
    {
        EOLogger.e("EeoAudioManager", "ctor" + EeoAudioUtils.getThreadInfo());
        this.context = context;
        this.audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));

        EeoAudioUtils.logDeviceInfo("EeoAudioManager");
        new VolumeLogger(audioManager);

        plugReceiver = new AudioDevicePlugReceiver();
        initAudioParameters();
        apmHandle = nativeInitApm(); 
        callbackHandle = nativeInitCallBackJava();
        if (callbackHandle != 0)
            nativeSetCallBackJava(callbackHandle);
    }


    private static void assertTrue(boolean condition)
    {
        if (!condition)
            throw new AssertionError("Expected condition to be true");
    }

    /**
     * Chooses 8000 Hz on an emulator, then any overridden default, then the device's native output
     * rate on API 17 and up, and otherwise the utility default.
     */
    private int determineSampleRate()
    {
        if (EeoAudioUtils.runningOnEmulator())
        {
            EOLogger.e("EeoAudioManager", "Running emulator, overriding sample rate to 8 kHz.");
            return 8000;
        }

        if (EeoAudioUtils.isDefaultSampleRateOverridden())
        {
            EOLogger.e("EeoAudioManager", "Default sample rate is overriden to " + EeoAudioUtils.getDefaultSampleRateHz() + " Hz");
            return EeoAudioUtils.getDefaultSampleRateHz();
        }

        final int sampleRateHz = EeoAudioUtils.runningOnJellyBeanMR1OrHigher() ? getNativeOutputSampleRate()
                : EeoAudioUtils.getDefaultSampleRateHz();

        EOLogger.e("EeoAudioManager", "Sample rate is set to " + sampleRateHz + " Hz");

        return sampleRateHz;
    }
    
    /**
     * Converts the minimum AudioTrack buffer from bytes to frames. A 16-bit mono frame is 2 bytes,
     * so a minimum of 3840 bytes gives 1920 frames. Returns -1 for channel counts other than 1 or
     * 2.
     */
    private static int getPlayoutBufferSize(int sampleRate, int channels)
    {
        final int bytesPerFrame = channels * (16 / 8);
        final int channelConfig;
        if (channels == 1)
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        else if (channels == 2)
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        else
            return -1;
        return AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT) / bytesPerFrame;
    }

    /**
     * Same byte-to-frame conversion for capture; the assertion throws AssertionError for any
     * channel count except 1.
     */
    private static int getRecordBufferSize(int sampleRate, int channels)
    {
        final int bytesPerFrame = channels * (16 / 8);
        assertTrue(channels == 1);
        final int channelConfig = (channels == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        return AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT) / bytesPerFrame; // getMiniBufferSize return a value with bytes
    }

    /**
     * Falls back to 256 frames below API 17 or when the property is absent; a non-numeric property
     * value makes parseInt throw NumberFormatException.
     */
    private int getLowLatencyOutputBufferSize()
    {
        assertTrue(supportsLowLatency());

        if (!EeoAudioUtils.runningOnJellyBeanMR1OrHigher())
            return 256; // default buffer size

        final String value = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
        return null == value ? 256 : Integer.parseInt(value);
    }

    /**
     * Low-latency input reuses the output frames-per-buffer value.
     */
    private int getLowLatencyInputBufferSize()
    {
        assertTrue(isLowLatencyInputSupported());
        return getLowLatencyOutputBufferSize();
    }

    /**
     * Guarded by receiverRegistered so that repeated starts do not register the receiver twice.
     */
    private void registerPlugReceiver()
    {
        if (!receiverRegistered)
        {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            // Listens for wired headset plugging and for Bluetooth adapter connection and state
            // changes.
            filter.addAction("android.intent.action.HEADSET_PLUG");
            filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
            filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            try
            {
                context.registerReceiver(plugReceiver, filter);
            }
            catch (IllegalArgumentException e)
            {
            }
        }
    }

    /**
     * Idempotent: returns true without change if either player exists. Otherwise it routes output
     * through plugReceiver, registers the receiver, and builds a native player sized by
     * outputFramesPerBuffer or a Java track, depending on lowLatencyOutput.
     */
    private boolean startPlayDevice()
    {
        EOLogger.i("EeoAudioManager", "begin to startPlayDevice");

        if (null != audioTrack || 0 != playerHandle)
        {
            EOLogger.i("EeoAudioManager", "startPlayDevice" + ":playing");
            return true;
        }

        plugReceiver.SwitchDevice(context);
        registerPlugReceiver();

        // create play
        boolean success;
        long apm = apmHandle;
        if (lowLatencyOutput)
        {
            // The handle is stored before the start call so that stopPlayDevice on the failure
            // path can stop and release it.
            playerHandle = nativeInitPlayer(sampleRate, channels, 16, outputFramesPerBuffer,apm);
            success = nativeStartPlayer(playerHandle);
        }
        else
        {
            // Assigned before initPlayout so that a failed init or start is torn down by
            // stopPlayDevice.
            audioTrack = new EeoAudioTrack(context);
            
            success = audioTrack.initPlayout(sampleRate, channels,apm);
            if  (success)
                success = audioTrack.startPlayout();
        }

        if (!success)
        {
            // Tear down the partly started player and the receiver so the next start retries.
            stopPlayDevice();
            // Needed when stopPlayDevice returned early because no player existed (a zero native
            // handle), since its own unregister step was then skipped.
            if (receiverRegistered)
            {
                try
                {
                    context.unregisterReceiver(plugReceiver);
                }
                catch (IllegalArgumentException e)
                {
                }
                receiverRegistered = false;
            }
        }

        return success;
    }


    /**
     * Which path gets torn down depends on which player exists, so changing the speaker mode while
     * playing is harmless here.
     */
    private boolean stopPlayDevice()
    {
        EOLogger.i("EeoAudioManager", "begin to stopPlayDev");

        if (null == audioTrack && 0 == playerHandle) // nothing to stop
        {
            EOLogger.i("EeoAudioManager", "stopPlayDev" + ":!playing");
            return true;
        }

        if (receiverRegistered)
        {
			try
			{
				context.unregisterReceiver(plugReceiver);
			}
			catch (IllegalArgumentException e)
			{
			}
            receiverRegistered = false;
        }

        // The low-latency stop reports no result, so it counts as stopped.
        boolean bIsPlayStop = false;
        // stop play
        if (0 != playerHandle)
        {
            // Stop comes before release, and zeroing the handle lets the next startPlayDevice
            // build a fresh player.
            nativeStopPlayer(playerHandle);
            nativeReleasePlayer(playerHandle);
            playerHandle = 0;
            bIsPlayStop = true;
        }
        else
        {
            // The Java path reports the result of stopPlayout, but the track is dropped either
            // way, so the next start creates a new one.
            bIsPlayStop = audioTrack.stopPlayout();

            audioTrack = null;
        }

        return bIsPlayStop;
    }

    /**
     * Idempotent per path: an existing native handle or a running Java recorder counts as success.
     * The native recorder gets inputFramesPerBuffer and AEC off; the Java recorder gets the
     * supported effects plus the stored AGC and AEC preferences before it starts.
     */
    private boolean startRecordDevice()
    {
        boolean success = false;
        if (lowLatencyInput)
        {
            if (0 != recorderHandle)
                success = true;
            else
            {
                recorderHandle = nativeInitRecorder(sampleRate, channels, 16, inputFramesPerBuffer, false, nsSupported, agcSupported, apmHandle, callbackHandle);
                success = nativeStartRecorder(recorderHandle);
                // A handle may exist even though start failed; stopping, releasing and zeroing it
                // lets the next call retry from scratch.
                if (!success && 0 != recorderHandle)
                {
                    nativeStopRecorder(recorderHandle);
                    nativeReleaseRecorder(recorderHandle);
                    recorderHandle = 0;
                }
            }
        }
        else
        {
            if (null != audioRecord)
            {
                // If the recorder exists but is not recording, it is restarted and the result of
                // startRecording is returned.
                success = audioRecord.isRecording();
                if (false == success)
                    success = audioRecord.startRecording();
            }
            else
            {
                    // If initRecording fails, audioRecord stays set, so the next call takes the
                    // existing-recorder branch and only calls startRecording.
                    audioRecord = new EeoAudioRecord(context);
                    success = audioRecord.initRecording(sampleRate, channels, aecSupported, nsSupported, agcSupported,apmHandle, callbackHandle);
                    if (true == success)
                    {
                        audioRecord.setAgc(agcEnabled);
                        audioRecord.setAec(aecEnabled);
                        success = audioRecord.startRecording();
                    }
            }
        }

        return success;
    }

    /**
     * Tears down each path independently and always returns true; it only logs when neither
     * recorder exists.
     */
    private boolean stopRecordDevice()
    {
        // stop record
        if (null == audioRecord && 0 == recorderHandle) // nothing to stop
                EOLogger.e("EeoAudioManager", "startRecord" + ":!recording");

        if (0 != recorderHandle)
        {
            nativeStopRecorder(recorderHandle);
            nativeReleaseRecorder(recorderHandle);
            recorderHandle = 0;
        }

        // stop voicerecord
        if (null != audioRecord)
        {
            audioRecord.stopRecording();
            audioRecord = null;
        }

        return true;
    }

    /**
     * Public wrappers that map each device start or stop to 0 for success and -1 for failure.
     */
    public int initSpeakerHardware()
    {
        return startPlayDevice() ? 0 : -1;
    }

    public int initMicphoneHardware()
    {
        return startRecordDevice() ? 0 : -1;
    }

    public int releaseSpeakerHardware()
    {
        return stopPlayDevice() ? 0 : -1;
    }

    public int releaseMicphoneHardware()
    {
        return stopRecordDevice() ? 0 : -1;
    }

    /**
     * Returns 0.0 when no file player is active.
     */
    public double getVMPlayerPos()
    {
        filePlayerLock.lock();
        try
        {
            double pos = 0.0;
            if (null != vmPlayer)
                pos = vmPlayer.getCurrentPos();
            return pos;
        }
        finally
        {
            filePlayerLock.unlock();
        }
    }

    public boolean isLowLatencyInputSupported()
    {
        return supportsLowLatency();
    }
    
    /**
     * Parses the device's output-rate property and falls back to the utility default when the
     * property is absent.
     */
    private int getNativeOutputSampleRate()
    {
        final String sampleRateString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        return (null == sampleRateString) ? EeoAudioUtils.getDefaultSampleRateHz() : Integer.parseInt(sampleRateString);
    }

    private static boolean isGingerbreadOrNewer()
    {
        return EeoAudioUtils.runningOnGingerBreadOrHigher();
    }

    /**
     * Requires both the platform version check and the low-latency audio system feature.
     */
    private boolean supportsLowLatency()
    {
        return isGingerbreadOrNewer()
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
    }

    private boolean hasProAudio()
    {
        return EeoAudioUtils.runningOnMarshmallowOrHigher()
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO);
    }

    /**
     * Effect availability comes from EeoAudioEffects and is sampled once, in initAudioParameters.
     */
    private static boolean isAecSupported()
    {
        return EeoAudioEffects.canUseAcousticEchoCanceler();
    }

    private static boolean isAgcSupported()
    {
        return EeoAudioEffects.canUseAutomaticGainControl();
    }

    private static boolean isNsSupported()
    {
        return EeoAudioEffects.canUseNoiseSuppressor();
    }

    // for speaker and micphone
    public void setSpeakerMode(int mode)
    {
        // low latency only when requested and supported
        lowLatencyOutput = false;
        // Only mode 1 asks for low latency; any other value, or a device without the feature,
        // selects the Java path. A running player is not rebuilt, so the change applies at the
        // next startPlayDevice.
        if (1 == mode && supportsLowLatency())
        {
            lowLatencyOutput = true;
        }
        EOLogger.i("setSpeakerMode" + " " + " lowLatencyOutput:" + lowLatencyOutput);
        // calculate
        outputFramesPerBuffer = lowLatencyOutput ? getLowLatencyOutputBufferSize() : getPlayoutBufferSize(sampleRate,
                channels);
    }

    public boolean isSpeakerModeSwitchSupported() {
        return supportsLowLatency();
    }
    
    /**
     * Same rule as setSpeakerMode for capture: only mode 1 on a supporting device selects the
     * native recorder, effective at the next startRecordDevice.
     */
    public void setMicphoneMode(int mode)
    {
        lowLatencyInput = false;
        if (1 == mode && isLowLatencyInputSupported())
        {
            lowLatencyInput = true;
        }
            
        EOLogger.i("setMicphoneMode" + "" + " lowLatencyInput:" + lowLatencyInput);

        inputFramesPerBuffer = lowLatencyInput ? getLowLatencyInputBufferSize() : getRecordBufferSize(sampleRate, channels);
    }

    public boolean isMicphoneModeSwitchSupported()
    {
        return isLowLatencyInputSupported();
    }

    public static synchronized boolean getStereoInput()
    {
        return stereoInput;
    }

    public static synchronized void setStereoInput(boolean enable)
    {
        EOLogger.w("EeoAudioManager", "Overriding default input behavior: setStereoInput(" + enable + ')');
        stereoInput = enable;
    }

    public static synchronized boolean getStereoOutput()
    {
        return stereoOutput;
    }

    public static synchronized void setStereoOutput(boolean enable)
    {
        EOLogger.w("EeoAudioManager", "Overriding default output behavior: setStereoOutput(" + enable + ')');
        stereoOutput = enable;
    }

    public static synchronized void setBlacklistDeviceForOpenSLESUsage(boolean enable)
    {
    }

    /**
     * Reports 0 ms for low-latency input, 50 ms for Java input with low-latency output, and 150 ms
     * when both paths are Java.
     */
    public int getRecordDelayMs()
    {
        return lowLatencyInput ? 0 : (lowLatencyOutput ? 50 : 150);
    }

    /**
     * Both low-latency flags start false, so the initial buffer sizes are the AudioTrack and
     * AudioRecord minimums in frames until a mode setter runs.
     */
    private void initAudioParameters()
    {
        // init
        channels = 1;
        // Channels and sample rate must both be set before the buffer sizes below are computed
        // from them.
        sampleRate = determineSampleRate();

        // init device effect
        aecSupported = isAecSupported();
        agcSupported = isAgcSupported();
        nsSupported = isNsSupported();
        EOLogger.i("build model is " + Build.MODEL + ", build brand is " + Build.BRAND);
        
        lowLatencyOutput = false;
        EOLogger.i("new qrs force the lowLatencyOutput is false");

        lowLatencyInput = false;

        Build.MODEL.equals("Lenovo TB-J706F");

        EOLogger.i("lowLatencyOutput:" + lowLatencyOutput + "lowLatencyInput:" + lowLatencyInput);

        // init framesPerBuffer
        outputFramesPerBuffer = lowLatencyOutput ? getLowLatencyOutputBufferSize() : getPlayoutBufferSize(sampleRate,
                channels);
        // With channels fixed at 1, this is the mono AudioRecord minimum divided by 2 bytes per
        // frame.
        inputFramesPerBuffer = lowLatencyInput ? getLowLatencyInputBufferSize() : getRecordBufferSize(sampleRate,
                channels);

        final boolean hasProAudio = hasProAudio();
    }

    /**
     * Mute state lives only on the native side; no Java field tracks it.
     */
    public void mute()
    {
        EOLogger.i("EeoAudioManager", "mute speaker: ");
        nativeMute();
    }

    public void unMute()
    {
        EOLogger.i("EeoAudioManager", "cancel mute speaker: ");
        nativeUnmute();
    }

    /**
     * Stored for future Java recorders and forwarded to the current one; the native recorder is
     * not affected.
     */
    public void setAec(boolean enable)
    {
        aecEnabled = enable;
        if (null != audioRecord)
            audioRecord.setAec(enable);
    }

    public void setAgc(boolean enable)
    {
        agcEnabled = enable;
        if (null != audioRecord)
            audioRecord.setAgc(enable);
    }

    /**
     * Refuses a second message while one is set. The result is true once the recording device is
     * up; the file recorder is started and the message flag raised only when initAudioFileRecord
     * succeeds and a process handle exists.
     */
    public boolean startVoiceMessage(String voiceMessagePath, IAudioRecordDelegate audioRecordDelegate)
    {
        if (null != voiceMessageRecord)
        {
            EOLogger.e("EeoAudioManager", "VOICE Message has been started");
            return false;
        }

        if (!startRecordDevice())
        {
            EOLogger.i("EeoAudioManager", "fail to startVoiceRecord, check if micphone is occupied");
            return false;
        }

        voiceMessageRecord = new EeoAudioFileRecord();

        if (voiceMessageRecord.initAudioFileRecord(voiceMessagePath))
        {
            long recorderProcess = getRecordProcessHandle();

            if (0 != recorderProcess)
            {
                // The delegate is installed before the message flag is raised on the process
                // handle.
                recordLock.lock();
                try
                {
                    this.audioRecordDelegate = audioRecordDelegate;
                }
                finally
                {
                    recordLock.unlock();
                }

                voiceMessageRecord.start(recorderProcess);
                nativeSetVMRecordFlag( recorderProcess, true);
            }
        }

        return true;
    }

    /**
     * Clears the shared record delegate first, so stopping a voice message also drops a delegate
     * installed by startVoiceRecord. The recording device itself keeps running.
     */
    public boolean stopVoiceMessage()
    {
        recordLock.lock();
        try
        {
            audioRecordDelegate = null;
        }
        finally
        {
            recordLock.unlock();
        }

        if (null == voiceMessageRecord)
        {
            EOLogger.e("EeoAudioManager", "VOICE Message has not been started");
            return true;
        }

        // Only the message flag is lowered; releasing the microphone is left to
        // releaseMicphoneHardware.
        long recorderProcess = getRecordProcessHandle();

        if (0 != recorderProcess)
        {
            nativeSetVMRecordFlag( recorderProcess, false);
        }

        voiceMessageRecord.stop();
        voiceMessageRecord = null;

        return true;
    }

    /**
     * Live and share stream control is forwarded straight to native code, which supplies the
     * result.
     */
    public boolean exitLiveAudio(long uid, long channel)
    {
        EOLogger.i("EeoAudioManager", "exitLiveAudio , uid %d, channel %d", uid, channel);
        return nativeExitLiveAudio(uid, channel);
    }

    public boolean liveAudioStart(long uid, long channel)
    {
        EOLogger.i("EeoAudioManager", "liveAudioStart , uid %d, channel %d", uid, channel);
        return nativeLiveAudioStart(uid, channel);
    }

    public boolean exitShareAudio(long id)
    {
        return nativeExitShareAudio(id);
    }

    public boolean shareAudioStart(long id)
    {
        return nativeShareAudioStart(id);
    }

    /**
     * Starts the recorder if needed, then installs the delegate and raises the voice flag only
     * when a process handle exists; it returns true even when none does.
     */
    public boolean startVoiceRecord(IAudioRecordDelegate audioRecordVoice)
    {
        if (!startRecordDevice())
        {
            EOLogger.i("EeoAudioManager", "fail to startVoiceRecord, check if micphone is occupied");
            return false;
        }

        long recorderProcess = getRecordProcessHandle();

        if (0 != recorderProcess)
        {
            recordLock.lock();
            try
            {
                this.audioRecordDelegate = audioRecordVoice;
            }
            finally
            {
                recordLock.unlock();
            }
            nativeSetVoiceRecordFlag( recorderProcess, true);
        }

        return true;
    }

    /**
     * Lowers the voice flag but leaves the recorder running.
     */
    public boolean stopVoiceRecord()
    {
        recordLock.lock();
        try
        {
            audioRecordDelegate = null;
        }
        finally
        {
            recordLock.unlock();
        }

        long recorderProcess = getRecordProcessHandle();

        if (0 != recorderProcess)
        {
            nativeSetVoiceRecordFlag( recorderProcess, false);
        }

        return true;
    }

    /**
     * Brings up the speaker if needed, then replaces the player delegate under playerLock.
     */
    public boolean startVoicePlay(IAudioPlayerDelegate audioPlayerDelegateVoice)
    {
        EOLogger.i("EeoAudioManager", "begin to startVoicePlay");

        if (!startPlayDevice())
        {
            EOLogger.i("EeoAudioManager", "fail to startVoicePlay, check if speaker is occupied");
            return false;
        }

            playerLock.lock();
            try
            { 
                    this.audioPlayerDelegate = audioPlayerDelegateVoice;
            }
            finally
            {
                playerLock.unlock();
            }

        return true;
    }

    /**
     * Clears only the delegate; the speaker stays open until releaseSpeakerHardware.
     */
    public boolean stopVoicePlay()
    {
        EOLogger.e("EeoAudioManager", "begin to stopVoicePlay");

        playerLock.lock();
        try
        {
            audioPlayerDelegate = null;
        }
        finally
        {
            playerLock.unlock();
        }

        return true;
    }

    /**
     * Everything runs under filePlayerLock. The delegate is stored before playback starts, and on
     * a failed start the player is stopped and cleared while the delegate stays stored.
     */
    public boolean startPlayVM(String voipPath, IAudioFilePlayerDelegate filePlayer)
    {
        EOLogger.e("EeoAudioManager", "begin to startPlayVM");

        boolean res = false;
        filePlayerLock.lock();
        try
        {
            if (null != vmPlayer)
            {
                EOLogger.e("EeoAudioManager", "VOICE Message player has been started");
            }
            else if (!startPlayDevice())
            {
                EOLogger.i("EeoAudioManager", "fail to startPlayVM, check if speaker is occupied");
            }
            else
            {
                audioFilePlayerDelegate = filePlayer;
                vmPlayer = new EeoAudioFilePlayer();

                res = vmPlayer.startPlay(voipPath);
                if (!res)
                {
                    vmPlayer.stopPlay();
                    vmPlayer = null;
                }
            }
        }
        finally
        {
            filePlayerLock.unlock();
        }

        EOLogger.e("EeoAudioManager", "end to startPlayVM");

        return res;
    }

    /**
     * vmPlayer stays set after stopping, and until notfiyFilePlayerFinished clears it startPlayVM
     * declines a new file. Returns false when no player exists.
     */
    public boolean stopPlayVM()
    {
        EOLogger.e("EeoAudioManager", "begin to stopPlayVM");

        boolean res = false;
        filePlayerLock.lock();
        try
        {
            if (null != vmPlayer)
                res = vmPlayer.stopPlay();
        }
        finally
        {
            filePlayerLock.unlock();
        }

        EOLogger.e("EeoAudioManager", "end stopPlayVM");

        return res;
    }

    public void setAudioDelay(int delay)
    {
        EOLogger.i("EeoAudioManager","manager set audio delay: ", delay);
        nativeSetAudioDelay(delay);
    }

    /**
     * Hands the encoded buffer to native code together with its stream identity and timestamp.
     */
    public boolean processLiveAudioData(byte[] dataArray, long uid, long channelId, long timeStamp)
    {
        return nativeProcessLiveAudioData(dataArray, uid, channelId, timeStamp);
    }

    public boolean processShareAudioData(byte[] dataArray, long id, long timeStamp)
    {
        return nativeProcessShareAudioData(dataArray, id, timeStamp);
    }

    /**
     * The unlocked null check is a fast path; the check is repeated under playerLock because
     * stopVoicePlay may clear the delegate in between. The channel passed on is always 0.
     */
    public void retransSharedAudio(int[] lost, long id)
    {
        if ((null != audioPlayerDelegate) && (0 != callbackHandle)) {
            playerLock.lock();
            try {
                if (null != audioPlayerDelegate)
                    audioPlayerDelegate.retransSharedAudio( id, 0, lost);
            } finally {
                playerLock.unlock();
            }
        }
    }

    /**
     * Same locking pattern as retransSharedAudio, with the live channel fixed at 0 here and at 1
     * in the next method.
     */
    public void retransLiveAudioChannel0(int[] lost, long uid) {
        if ((null != audioPlayerDelegate) && (0 != callbackHandle)) {
            playerLock.lock();
            try {
                if (null != audioPlayerDelegate)
                    audioPlayerDelegate.retransLiveAudio( uid, 0, lost);
            } finally {
                playerLock.unlock();
            }
        }
    }

    public void retransLiveAudioChannel1(int[] lost, long uid) {
        if ((null != audioPlayerDelegate) && (0 != callbackHandle)) {
            playerLock.lock();
            try {
                if (null != audioPlayerDelegate)
                    audioPlayerDelegate.retransLiveAudio( uid, 1, lost);
            } finally {
                playerLock.unlock();
            }
        }
    }

    /**
     * Returns true whether or not a delegate received the data.
     */
    public boolean sendAudioData(byte[] encodedData) {
        if ((null != audioRecordDelegate) && (0 != callbackHandle)) {
            recordLock.lock();
            try {
                if (null != audioRecordDelegate)
                    audioRecordDelegate.sendData(encodedData);
            } finally {
                recordLock.unlock();
            }
        }

        return true;
    }

    /**
     * Forwarded only while a player delegate is set and the callback handle is non-zero.
     */
    public void setRemoteAudioVol(long uid, long channelID, float vol){
        if ((null != audioPlayerDelegate) && (0 != callbackHandle)) {
            playerLock.lock();
            try {
                if (null != audioPlayerDelegate)
                    audioPlayerDelegate.setRemoteAudioVolume(uid, channelID, vol);
            } finally {
                playerLock.unlock();
            }
        }
    }

    /**
     * Goes to the record delegate, whereas setMicphoneVolumeMultiplier below acts on the native
     * process handle.
     */
    public void setMicphoneVolume(float vol) {
        if ((null != audioRecordDelegate) && (0 != callbackHandle)){
            recordLock.lock();
            try {
                if (null != audioRecordDelegate)
                audioRecordDelegate.setMicphoneVolume(vol);
            } finally {
                recordLock.unlock();
            }
        }
    }

    /**
     * Returns false when no recorder exists, because there is no process handle to scale.
     */
    public boolean setMicphoneVolumeMultiplier(float vol) {
        long recorderProcess = getRecordProcessHandle();

        if (0 != recorderProcess) {
            nativeSetVolumeMultiplier(vol, recorderProcess);
            return true;
        }

        return false;
    }

    /**
     * The constructor only stores the manager; start schedules the first log right away and then
     * one every 30000 ms on its own Timer thread.
     */
    private static class VolumeLogger {
        private final AudioManager audioManager;

        private Timer timer;

        public VolumeLogger(AudioManager audioManager) {
            this.audioManager = audioManager;
        }

        public void start() {
            timer = new Timer("WebRtcVolumeLevelLoggerThread");
            timer.schedule(new LogVolumeTask(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)), 0, 30000);
        }

        private class LogVolumeTask extends TimerTask {
            private final int maxRingVolume;
            private final int maxVoiceCallVolume;

            LogVolumeTask(int maxRingVolume, int maxVoiceCallVolume) {
                this.maxRingVolume = maxRingVolume;
                this.maxVoiceCallVolume = maxVoiceCallVolume;
            }

            @Override
            public void run() {
                // Logs the ring volume in ringtone mode and the voice-call volume in communication
                // mode, and nothing in any other mode.
                final int mode = audioManager.getMode();
                if (mode == AudioManager.MODE_RINGTONE) {
                    Log.d("EeoAudioManager", "STREAM_RING stream volume: "
                            + audioManager.getStreamVolume(AudioManager.STREAM_RING) + " (max=" + maxRingVolume
                                    + ")");
                } else if (mode == AudioManager.MODE_IN_COMMUNICATION) {
                    Log.d("EeoAudioManager", "VOICE_CALL stream volume: "
                            + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) + " (max=" + maxVoiceCallVolume
                                    + ")");
                }
            }
        }
    }

    /**
     * The context given on the first call is kept for the life of the process, and later arguments
     * are ignored.
     */
    public static EeoAudioManager getInstance(Context conext) {
        if(instance == null) {
            synchronized (EeoAudioManager.class) {
                if(instance == null) {
                    instance = new EeoAudioManager(conext);
                }
            }
        }
        return instance;
    }

    static {
        // Loads the native library when the class loads, before any native method can run; if it
        // is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("nativeAudio-lib");
    }

    /**
     * Only unregisters the plug receiver; any open player or recorder keeps running.
     */
    public void onStop()
    {
        // unregister plug receiver
        if (receiverRegistered)
        {
            context.unregisterReceiver(plugReceiver);
            receiverRegistered = false;
        }
    }

    
    // testing code
    public void testOpenSLESPlay()
    {
        // Fixed test settings: 44100 Hz, mono, a buffer size of 1024, and a file in the root of
        // external storage.
        int sampleRate = 44100;
        int bufSize = 1024;
        String outPath = new File(Environment.getExternalStorageDirectory(), "record.pcm").getAbsolutePath();

        nativeinitPlay(sampleRate, 1, bufSize, outPath);
        nativestartPlay();
    }

    public void testOpenSLESrecord()
    {
        // Same settings as the play test, pointing at the same file path.
        int sampleRate = 44100;
        int bufSize = 1024;
        String outPath = new File(Environment.getExternalStorageDirectory(), "record.pcm").getAbsolutePath();

        nativeinitRecord(sampleRate, 1, bufSize, outPath);
        nativestartRecord();
    }
    public native void nativeinitPlay(int sampleRate, int channels, int bufferSize, String path);

    public native void nativeinitRecord(int sampleRate, int channels, int bufferSize, String path);

    public native void nativepausePlay();

    public native void nativepauseRecord();

    public native void nativestartPlay();

    public native void nativestartRecord();

    public native void nativestopPlay();

    public native void nativestopRecord();

    // called from native
    public void notfiyFilePlayerFinished()
    {
        // Notifies the delegate only while a file player is active, then clears vmPlayer so that a
        // later startPlayVM can proceed; the delegate itself is kept.
        EOLogger.e("EeoAudioManager", "file is finished");
        filePlayerLock.lock();
        try
        {
            if (null != vmPlayer)
            {
                if (null != audioFilePlayerDelegate)
                    audioFilePlayerDelegate.notifyAudioFilePlayerFinished();
                vmPlayer = null;
            }
        }
        finally
        {
            filePlayerLock.unlock();
        }

        EOLogger.e("EeoAudioManager", "file is finished ended");
    }
}
