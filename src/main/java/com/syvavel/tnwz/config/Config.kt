/*
 * Holds app-wide constants and switches in nested singleton objects. These cover analytics event
 * names, task ids, battle codes, server URLs, preference keys, intent extras, ad slot ids and
 * sound ids. Fields declared var can be reassigned at run time, and every later reader sees the
 * new value; const and val fields stay fixed.
 */
package com.syvavel.tnwz.config

/** 入口配置 */
object Config{
    /**广告及商品功能开关*/
    var showAd = false
    /**
     * Both switches start off.
     */
    var showProduct = false

    /** 统计事件 */
    object EVENT{
        /**启动App*/
        var OPEN = "open_app"
        /**加载开屏广告*/
        var SHOW_SPLASH_AD = "show_splash_ad"
        /**加载宝箱广告*/
        var SHOW_RECV_GOLD = "show_recv_gold"
        /**加载答对广告*/
        var SHOW_ANSWER_FINISH = "show_answer_finish"

        /**加载签到视频广告*/
        var SHOW_SIGN_VEDIO = "show_sign_vedio"
    }

    object LOGIN{
        /**
         * Both login types carry the same value, 1.
         */
        var WECHAT = 1
        var QQ = 1
    }


    object BATTLE{
        /** 对战每场题目数量 */
        var MAX_QUERSTION_IN_BATTLE = 10
    }

    object QUESTION{
        /** 赛道答题每次最大数量 */
        var MAX_QUERSTION_IN_SJDT = 10
    }

    object PATH{
        val SHARE_IMG_NAME = "share.png"
        val SHARE_IMG_PATH = "/tnwz/"
        /**
         * PATH reads NETWORK.BASE_URL when PATH is first used, so it takes the same host as
         * NETWORK.
         */
        val SHARE_URL = "" + NETWORK.BASE_URL

    }

    object Task{
        /** 红包赛道任务：领取签到任务 */
        const val TASK_ID_SIGN_DIDE = -1
        /** 任务id为1的为首次登录 */
        const val TASK_ID_FIRST_LOGIN = 1
        const val TASK_ID_BINDING = 2
        /** 任务id为3为观看广告 */
        const val TASK_ID_WATCH_AD = 3
        /** 之后的任务依次累加 */
        const val TASK_ID_ANSWER_TOTAL_TARGET = 4
        const val TASK_ID_ANSWER_TARGET1 = 5; const val TASK_ID_ANSWER_TARGET2 = 6; const val TASK_ID_ANSWER_TARGET3 = 7

        const val TASK_ID_INVITE1 = 8; const val TASK_ID_INVITE2 = 9;const val TASK_ID_INVITE3 = 10;const val TASK_ID_INVITE4 = 11;const val TASK_ID_INVITE5 = 12
        const val TASK_ID_SHARE_APP = 13
        const val TASK_ID_FIRST_SIGN = 14;
        const val TASK_ID_CON_SIGN_CONTINUE_1 = 15; const val TASK_ID_CON_SIGN_CONTINUE_2 = 16;

        const val TASK_ID_TOTAL_GOLD_1 = 17; const val TASK_ID_TOTAL_GOLD_2 = 18; const val TASK_ID_TOTAL_GOLD_3 = 19
        const val TASK_ID_WRITE_INVITE = 20 // 写邀请码
        const val TASK_ID_FIRST_GET_CASH = 21 // 首次提现

        const val TASK_ID_SLOT = 22
        const val TASK_ID_ANSWER_DAY_TARGET1 = 23; const val TASK_ID_ANSWER_DAY_TARGET2 = 24;
        const val TASK_ID_ANSWER_DAY_TARGET3 = 25;

        /**
         * Ids 99, 101 and 102 sit apart from the consecutive block 1 to 25, and the sign task's -1
         * lies below it.
         */
        const val TASK_ID_GET_RAND_GOLD = 99

        /**首页任务*/
        const val TASK_ID_DOUBLE_SJDT = 101
        const val TASK_ID_NEW_USER_REDPACKET = 102

    }

    /**
     * OK is fixed while the others are var. ERROR and ENERGY_EMPTY both equal 1, so a code of 1
     * alone does not say which was meant.
     */
    object RESP{
        val OK = 0

        var ERROR = 1
        var NO_MORE = 2
        var ENERGY_EMPTY = 1
    }

    object FRIEND_BATTLE_STATUS{
        const val WAIT = 0
        const val SENDING = 1
        const val ANSWER = 2
        const val REST = 3
        const val ALL_FINISH = 4
        const val TIMEOUT = 5
    }

    /**看起来有点乱，但是这些定义规则挺简单，可以根据对战状态事件组装出相应的action*/
    object FRIEND_BATTLE_ACTION{
        /**
         * Each action equals the status it moves to, so an action compares directly with
         * FRIEND_BATTLE_STATUS; WAIT has no action.
         */
        const val ACTION_TO_SENDING = FRIEND_BATTLE_STATUS.SENDING
        const val ACTION_TO_ANSWER = FRIEND_BATTLE_STATUS.ANSWER
        const val ACTION_TO_REST = FRIEND_BATTLE_STATUS.REST
        const val ACTION_TO_ALL_FINISH = FRIEND_BATTLE_STATUS.ALL_FINISH
        const val ACTION_TO_TIMIEOUT = FRIEND_BATTLE_STATUS.TIMEOUT
    }

    /**匹配对战状态事件，和对战状态的代码一一对应*/
    object BATTLE_STATUS{
        /**
         * Codes run consecutively from 0 to 8 and reuse numbers from FRIEND_BATTLE_STATUS, so a
         * bare value does not show which set it belongs to.
         */
        val READY = 0
        val MATCHING = 1
        val RAND_USER = 2
        val MATCHED = 3
        val SEND_PREPARE = 4
        val ANSWER_PREPARE = 5
        val ANSWERING = 6
        val REST = 7
        val FINISH = 8
    }

    /**网络的接口配置*/
    object NETWORK{
        /** -Dtnwz.server=http://127.0.0.1:PORT/ points both at a local server */
        private val HOST = System.getProperty("tnwz.server", "http://www.quiz-app.example/")
        /**
         * The host is read once when NETWORK initializes, and later property changes are ignored.
         * A host H gives H + "tnwz/", so H must end with a slash.
         */
        val BASE_URL = HOST + "tnwz/"
        val CHECK_URL = HOST + "appsystem/"
    }

    object PAGE{
        val PAGESIZE = 10
    }

    object SHAREDATA{
        /**
         * These strings are the stored key names, so changing one stops reads from finding values
         * saved under the old string.
         */
        var KEY_PUSH_DEV_TOKEN = "PUSH_DEV_TOKEN"
        val SHOW_YHXZ = "SHOW_YHXZ"
        val IS_GUIDE_DATI = "GUIDE_DATI"
        val YINXIAO = "YINXIAO"
    }

    object INTENT{
        val TOKEN = "token"
        val CATEGORY_DATA = "category_data"
    }

    /**广告平台的配置*/
    object TTA{
        /**
         * APP_ID is read when AppApplication.init sets up the ad SDK, so any reassignment must
         * happen before then.
         */
        var APP_ID = "YOUR_TT_APP_ID"
        var SPLASH_ID = "YOUR_SPLASH_SLOT_ID"
        var RECV_GOLD = "YOUR_RECV_GOLD_SLOT_ID"
        var REWARD = "YOUR_REWARD_SLOT_ID"
        var DOUBLE = "YOUR_DOUBLE_SLOT_ID"
        var DAY_SIGN = "YOUR_DAY_SIGN_SLOT_ID"
        var TASK_VEDIO = "YOUR_TASK_VIDEO_SLOT_ID"
    }

    object SOUND{
        val ANSWER_RIGHT = 1
        val ANSWER_WRONG = 2
    }
}
