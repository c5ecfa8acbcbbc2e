/*
 * Marks permission APIs that callers must explicitly opt in to use.
 */
package com.briroza.compose.core.permission

@RequiresOptIn
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalPermissionsApi
