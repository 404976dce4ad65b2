package com.zaldetra.ctmconvert.verification.cli
