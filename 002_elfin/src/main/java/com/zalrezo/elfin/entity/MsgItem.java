/*
 * Event objects that managers post: a code for a failure, the server time text, the ad switch
 * result and root setting data; every field is final and set once in the constructor.
 */
package com.zalrezo.elfin.entity;

/**
 * EventBus messages; a bare MsgItem carries only its code.
 */
public class MsgItem {
    public final int code;

    public MsgItem(int code) {
        this.code = code;
    }

    public static class GetServerTime {
        public final String body;

        public GetServerTime(String body) {
            this.body = body;
        }
    }

    public static class CheckedSwitchAdEvent {
        public final String status;
        /**
         * Worked out by the sender from the answer's Probability; status keeps the switch's Status
         * text.
         */
        public final boolean shouldShowAd;

        public CheckedSwitchAdEvent(String status, boolean shouldShowAd) {
            this.status = status;
            this.shouldShowAd = shouldShowAd;
        }
    }

    public static class RootDataEvent {
        public final RootRelatedEntity.Data data;

        public RootDataEvent(RootRelatedEntity.Data data) {
            this.data = data;
        }
    }
}
