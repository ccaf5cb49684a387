package core

import poolsource.PoolRepository

/**
 * The pool-backed helper KoinDefinition 3 builds over the pool [repository]; not the share-sheet
 * helper (share.ShareHelper).
 */
class ShareHelper(val repository: PoolRepository)
