package com.zaldetra.ctmconvert.deploy.steps
