/*
 * A checked exception for discovery integration failures. Each constructor passes its message,
 * cause and suppression and stack-trace flags straight to Exception.
 */
package com.zaldetra.ctmconvert.bmcdiscovery;

public class DiscoveryIntegrationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public DiscoveryIntegrationException()
    {
    }

    public DiscoveryIntegrationException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace)
    {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public DiscoveryIntegrationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DiscoveryIntegrationException(String message)
    {
        super(message);
    }

    public DiscoveryIntegrationException(Throwable cause)
    {
        super(cause);
    }
}
