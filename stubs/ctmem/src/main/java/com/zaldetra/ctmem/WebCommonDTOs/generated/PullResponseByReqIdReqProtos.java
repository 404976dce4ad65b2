// Stand-in for the EM web DTO of the PullTextResponseByReqId call (the EM libraries cannot be had).
package com.zaldetra.ctmem.WebCommonDTOs.generated;

public final class PullResponseByReqIdReqProtos {
    private PullResponseByReqIdReqProtos() {
    }

    public static final class PullResponseByReqIdReq {
        private final Builder builder;

        private PullResponseByReqIdReq(Builder builder) {
            this.builder = builder;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new ProtoWriter().string(1, builder.userName).string(2, builder.userToken)
                    .string(3, builder.requestId).toByteArray();
        }

        public static final class Builder {
            private String userName;
            private String userToken;
            private String requestId;

            public Builder setUserName(String value) {
                userName = value;
                return this;
            }

            public Builder setUserToken(String value) {
                userToken = value;
                return this;
            }

            public Builder setRequestId(String value) {
                requestId = value;
                return this;
            }

            /**
             * The message keeps the builder itself, so setters called after build change its
             * bytes, unlike protocol buffers, whose built messages stay fixed.
             */
            public PullResponseByReqIdReq build() {
                return new PullResponseByReqIdReq(this);
            }
        }
    }
}
