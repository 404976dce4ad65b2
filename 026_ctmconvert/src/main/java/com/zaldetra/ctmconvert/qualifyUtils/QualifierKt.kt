package com.zaldetra.ctmconvert.qualifyUtils
