package logging

/**
 * The app's file logger (acme_app_log.txt in the application's external files directory); its Koin
 * definition deletes the previous log file before handing the logger out, once per process.
 */
class FileLogger
