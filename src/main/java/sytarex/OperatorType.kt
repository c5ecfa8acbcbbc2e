package sytarex

/**
 * Mobile carriers, named by the operator codes the one-key sign-in service reports: China Mobile,
 * China Unicom and China Telecom.
 */
enum class OperatorType {
    CM,
    CU,
    CT
}
