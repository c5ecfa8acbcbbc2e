package app.circle

/**
 * Hears the results of the one-key sign-in (IAliSytaRexService.setTokenResultListener).
 */
interface TokenResultListener2
