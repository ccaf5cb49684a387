/*
 * Writes one app's exception choice to the exceptions table based on its enabled flag: an app that
 * is not enabled is inserted with its package id, icon bytes and name, and an enabled one is
 * deleted by package name.
 */
package app.exceptions.ui

import app.model2.AppInfo
import app.pkginfo.PackageInfo2

class AppExceptionSaver(
    private var app: AppInfo,
    private val viewModel: AppExceptionsViewModel
) {


    suspend fun save() {

        val packageId =
            app.packageId

        if (!app.enabled) {

            viewModel
                .appExceptionsRepository
                .appExceptionsRepository
                .delegate
                .insert(
                    PackageInfo2(
                        pkgId = packageId,
                        icon = app.iconByteArray,
                        name = app.name
                    )
                )

        } else {
            viewModel
                .appExceptionsRepository
                .appExceptionsRepository
                .delegate
                .deleteByPackageName(packageId)

        }
    }
}
