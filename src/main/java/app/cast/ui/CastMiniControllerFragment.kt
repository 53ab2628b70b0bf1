package app.cast.ui

import androidx.fragment.app.Fragment

// the argument is the fragment's content layout resource id
internal class CastMiniControllerFragment : Fragment(2131558437)
