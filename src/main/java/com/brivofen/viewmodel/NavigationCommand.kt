package com.brivofen.viewmodel

/**
 * Where a view model sends the screen; NavigationCommandHandler applies each to the NavHostController.
 */
abstract class NavigationCommand
