package com.zaldetra.ctmconvert.io
