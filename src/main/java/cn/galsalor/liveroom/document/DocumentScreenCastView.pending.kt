package cn.galsalor.liveroom.document

// Smallest form for ScreenShareToggle (the screencast document it checks for) while
// DocumentScreenCastView.kt (documents, issue 17) is out of the build; delete this file when
// DocumentScreenCastView.kt comes in.
class DocumentScreenCastView
