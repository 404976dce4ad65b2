package com.zaldetra.ctmconvert.verification.compare
