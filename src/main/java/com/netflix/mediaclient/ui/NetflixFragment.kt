package com.netflix.mediaclient.ui

import androidx.fragment.app.Fragment

/**
 * Base of the fragments the SDK's own activities host.
 */
abstract class NetflixFragment : Fragment()
