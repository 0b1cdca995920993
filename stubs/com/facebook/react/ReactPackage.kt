/*
 * Stand-in for React Native's ReactPackage (com.facebook.react), which no registry here serves:
 * the type of the packages that app.bootstrap.AppContainer holds for the RN host.
 */
package com.facebook.react

interface ReactPackage
