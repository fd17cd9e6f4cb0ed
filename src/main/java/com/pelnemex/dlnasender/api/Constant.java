/*
 * Shared constants for the DLNA sender API. They are numeric result codes grouped by leading
 * digit, enums for list looping, media type, resolution and playback state, and string names for
 * control operations. Nothing here holds behavior; the values only matter when other code compares
 * against them.
 */
package com.pelnemex.dlnasender.api;

public class Constant {
    /**
     * Codes are grouped by range: 1xxx initialization, 20xx connecting, 2100 disconnecting,
     * 3000-3003 starting a cast and 31xx control commands. In each group the round value means
     * success and the higher values are distinct failures; the 31xx group has no success code.
     */
    public static class WXDLNAErrorCode {
        /**
         * 初始化
         */
        public static final int INIT_SERVICE_SUC = 1000;
        public static final int INIT_SERVICE_FAIL_NEED_ACTIVE = 1001;

        /**
         * 连接
         */
        public static final int CONNECT_DEVICE_SUC = 2000;
        public static final int CONNECT_DEVICE_FAIL_INIT_ERROR = 2001;
        public static final int CONNECT_DEVICE_FAIL_NULL_CONTEXT_ERROR = 2002;
        public static final int CONNECT_DEVICE_FAIL_DEVICE_INFO_ERROR = 2003;

        public static final int DISCONNECT_DEVICE_SUC = 2100;

        /**
         * 投播
         */
        public static final int START_CAST_SUC = 3000;
        public static final int START_CAST_ERROR_SERVICE_ERROR = 3001;
        public static final int START_CAST_ERROR_URL_ERROR = 3002;
        public static final int START_CAST_ERROR_META_ERROR = 3003;


        /**
         * 控制命令
         */
        //UPnP服务异常
        public static final int COMMAND_ERROR_UPNP_SERVICE_ERROR = 3101;

        //AVT服务执行的Action异常
        public static final int COMMAND_ERROR_ACTION_ERROR = 3102;

        //http请求异常
        public static final int COMMAND_ERROR_HTTP_ERROR = 3103;

        //本地异常
        public static final int COMMAND_ERROR_LOCAL_ERROR = 3104;

        //未知的播放状态
        public static final int COMMAND_ERROR_STATE_UNKNOWN = 3105;

        //服务未初始化
        public static final int COMMAND_ERROR_AVT_SERVICE_ERROR_NOT_INIT = 3106;

        //不支持的方法
        public static final int COMMAND_ERROR_ACTION_NOT_SUPPORT = 3107;

        //连接异常
        public static final int COMMAND_ERROR_LINK_ERROR = 3108;

        //当前状态无法执行此命令
        public static final int COMMAND_ERROR_ACTION_STATE_ERROR = 3109;

    }


    public enum ListLoopMode {
        NO_LOOP,
        LIST_LOOP
    }


    /**
     * UNKNOWN is the type a MediaInfo.MediaUrl starts with until setMediaType is called.
     */
    public enum MediaType {
        PIC,
        AUDIO,
        VIDEO,
        UNKNOWN
    }

    /**
     * STD is the resolution a MediaInfo.MediaUrl starts with until setResolution is called.
     */
    public enum Resolution {
        LOW_HIGH,
        STD,
        HIGH,
        HD,
        S_HD
    }

    /**
     * Operation names kept as plain case-sensitive strings rather than an enum, so a misspelt name
     * is not caught by the compiler.
     */
    public static class Action {
        public static final String START = "Start";
        public static final String GET_MUTE = "GetMute";
        public static final String SET_MUTE = "SetMute";
        public static final String GET_VOLUME = "GetVolume";
        public static final String SET_VOLUME = "SetVolume";
        public static final String SEEK_TO = "SeekTo";
        public static final String GET_POSITION = "GetPosition";
        public static final String PLAY = "Play";
        public static final String PAUSE = "Pause";
        public static final String STOP = "Stop";
        public static final String UPDATE_POSITION = "UpdatePosition";
        public static final String GET_STATE = "GetState";
    }

    public enum State {
        Loading,
        Play,
        Pause,
        Stop,
        Complete
    }


}
