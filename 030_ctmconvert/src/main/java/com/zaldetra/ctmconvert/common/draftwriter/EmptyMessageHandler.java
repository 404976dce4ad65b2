package com.zaldetra.ctmconvert.common.draftwriter;

import com.zaldetra.ctmconvert.common.SchedEntity;

// Empty Message handler
// Does nothing but implementing the interface.
public class EmptyMessageHandler implements MessageMappingInterface {

    /**
     * Both methods do nothing, so this handler can be used wherever no message mapping output is
     * wanted.
     */
    @Override
    public void addMessage( JobMessage message, SchedEntity job ) {
    }

    @Override
    public void writeMappingFile( ) {
    }
}
