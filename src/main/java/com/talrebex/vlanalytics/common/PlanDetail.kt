package com.talrebex.vlanalytics.common

/** The "ads" object of a video signature response; the analytics code reads none of its fields. */
class PlanDetail
