// Stand-in for the EM web DTO of the SendERPRequest call (the EM libraries cannot be had).
package com.zaldetra.ctmem.WebCommonDTOs.generated;

public final class SendERPRequestReqProtos {
    private SendERPRequestReqProtos() {
    }

    public static final class SendERPRequestReq {
        private final Builder builder;

        private SendERPRequestReq(Builder builder) {
            this.builder = builder;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new ProtoWriter().string(1, builder.userToken).string(2, builder.userName)
                    .string(3, builder.ctmName).string(4, builder.msg).string(5, builder.callbackId).toByteArray();
        }

        public static final class Builder {
            private String userToken;
            private String userName;
            private String ctmName;
            private String msg;
            private String callbackId;

            /**
             * A null is stored and its field is then left out of toByteArray, unlike protocol
             * buffers' generated setters, which throw NullPointerException on null.
             */
            public Builder setUserToken(String value) {
                userToken = value;
                return this;
            }

            public Builder setUserName(String value) {
                userName = value;
                return this;
            }

            public Builder setCTMName(String value) {
                ctmName = value;
                return this;
            }

            public Builder setMsg(String value) {
                msg = value;
                return this;
            }

            public Builder setCallbackId(String value) {
                callbackId = value;
                return this;
            }

            public SendERPRequestReq build() {
                return new SendERPRequestReq(this);
            }
        }
    }
}
