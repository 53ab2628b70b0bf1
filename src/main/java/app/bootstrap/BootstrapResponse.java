/*
 * Holds a parsed bootstrap reply: an HTTP status plus a result that wraps one settings object of
 * switches, limits, URLs, keys and minimum SDK version strings, each bound to its JSON key through
 * Gson's SerializedName. The three nested classes add value semantics and nothing more, except one
 * settings method that compares a fixed SDK version against the Android minimum. Equality, hashing
 * and string forms nest: each outer class calls equals, hashCode and toString on the object it
 * holds. As a result, two responses are equal only when their status matches and every settings
 * field matches.
 */
package app.bootstrap;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are public and mutable, and hashCode reads them on every call, so an instance used as a
 * key in a hash map or set must not be changed while it is stored there.
 */
public class BootstrapResponse {
    /**
     * Boxed Integer, so a reply without the http_status key leaves null rather than 0; equals and
     * hashCode treat null as its own value.
     */
    @SerializedName("http_status")
    public Integer httpStatus;
    /**
     * Null when the JSON has no result object, so callers must check it before reaching settings.
     */
    @SerializedName("result")
    public BootstrapResult result;

    /**
     * Checks identity first, then type, then gives the other object a veto through canEqual, then
     * compares httpStatus and result null-safely; the first mismatch returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(o instanceof BootstrapResponse)) return false;
        final BootstrapResponse other = (BootstrapResponse) o;
        // Asking the other side's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to refuse plain BootstrapResponse instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$httpStatus = this.httpStatus;
        final Object other$httpStatus = other.httpStatus;
        // Two nulls match, a null against a non-null never matches, and otherwise Integer.equals
        // compares values, so two separate Integer objects holding 200 are equal.
        if (this$httpStatus == null ? other$httpStatus != null : !this$httpStatus.equals(other$httpStatus)) return false;
        final Object this$result = this.result;
        final Object other$result = other.result;
        // Delegates to BootstrapResult.equals, which in turn compares the settings object field by
        // field.
        if (this$result == null ? other$result != null : !this$result.equals(other$result)) return false;
        return true;
    }

    /**
     * Returns true for any BootstrapResponse, subclasses included; a subclass that adds fields
     * overrides it to accept only its own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BootstrapResponse;
    }

    /**
     * Mixes the same two fields that equals compares, so equal objects always get equal hashes.
     * Each step computes result*59 plus the field's hash, using 43 when the field is null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $httpStatus = this.httpStatus;
        result = result * PRIME + ($httpStatus == null ? 43 : $httpStatus.hashCode());
        final Object $result = this.result;
        // Worked example: httpStatus 200 and result null give 1*59+200 = 259, then 259*59+43 =
        // 15324.
        result = result * PRIME + ($result == null ? 43 : $result.hashCode());
        return result;
    }

    /**
     * Nests the result's toString, which nests the settings toString, so printing a response
     * prints every settings value as well.
     */
    public String toString() {
        return "BootstrapResponse(httpStatus=" + this.httpStatus + ", result=" + this.result + ")";
    }

    /**
     * Non-static inner class holding only the settings object; its equals, hashCode and toString
     * follow the same pattern as the outer class.
     */
    public class BootstrapResult {
        /**
         * Null when the result object has no settings key.
         */
        @SerializedName("settings")
        public BootstrapSettings settings;

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof BootstrapResult)) return false;
            final BootstrapResult other = (BootstrapResult) o;
            // Same canEqual veto as the outer class, keeping equality symmetric against
            // subclasses.
            if (!other.canEqual((Object) this)) return false;
            final Object this$settings = this.settings;
            final Object other$settings = other.settings;
            // Delegates to BootstrapSettings.equals, which compares each of its fields.
            if (this$settings == null ? other$settings != null : !this$settings.equals(other$settings)) return false;
            return true;
        }

        /**
         * Accepts any BootstrapResult, subclasses included, as in the outer class.
         */
        protected boolean canEqual(Object other) {
            return other instanceof BootstrapResult;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $settings = this.settings;
            // With settings null the hash is 1*59+43 = 102, so every result without settings
            // hashes alike.
            result = result * PRIME + ($settings == null ? 43 : $settings.hashCode());
            return result;
        }

        /**
         * The label spells out the nesting path, so nested output reads
         * BootstrapResponse(httpStatus=...,
         * result=BootstrapResponse.BootstrapResult(settings=...)).
         */
        public String toString() {
            return "BootstrapResponse.BootstrapResult(settings=" + this.settings + ")";
        }

        /**
         * Flat copy of the settings object. Every field is a boxed Integer or a String, so any key
         * missing from the JSON leaves null rather than a default, and readers must null-check
         * before unboxing an Integer into an int, or a NullPointerException is thrown.
         */
        public class BootstrapSettings {
            /**
             * Field names do not always follow the JSON keys. Renaming a field only changes the
             * Java side, but changing a SerializedName value changes which key is read; for
             * example enable_comment_sorting is read into enableCommentSort.
             */
            @SerializedName("lang")
            public String language;
            @SerializedName("authprovider_loginradius_api_key")
            public String authProviderLoginRadiusApiKey;
            /**
             * The key says top_comment, singular, while the field says topComments; search by the
             * key when tracing where a server value lands.
             */
            @SerializedName("top_comment_enable_reply_previews")
            public Integer topCommentsEnableReplyPreviews;
            @SerializedName("enable_top_comments_filtering")
            public Integer enableTopCommentsFiltering;
            @SerializedName("reporting_reasons_community_guidelines_enabled")
            public Integer reportingReasonsCommunityGuidelinesEnabled;
            @SerializedName("reporting_reasons_terms_service_enabled")
            public Integer reportingReasonsTermsServiceEnabled;
            @SerializedName("enable_recaptcha")
            public Integer enableRecaptcha;
            @SerializedName("recaptcha_site_key")
            public String recaptchaSiteKey;
            @SerializedName("enable_dislikes")
            public Integer enableDislikes;
            @SerializedName("disable_cookie_avatars")
            public Integer disableCookieAvatars;
            @SerializedName("reporting_reasons_community_guidelines_url")
            public String reportingReasonsCommunityGuidelinesUrl;
            @SerializedName("reporting_reasons_terms_service_url")
            public String reportingReasonsTermsServiceUrl;
            @SerializedName("enable_tray_trending_articles")
            public Integer enableTrayTrendingArticles;
            @SerializedName("show_more_character_limit")
            public Integer showMoreCharacterLimit;
            @SerializedName("reporting_reasons_enable_user_disagree")
            public Integer reportingReasonsEnableUserDisagree;
            @SerializedName("enable_reporting_reasons")
            public Integer enableReportingReasons;
            @SerializedName("feedback_survey_sdk_url")
            public String feedbackSurveySdkUrl;
            @SerializedName("feedback_survey_sdk_enabled")
            public Integer feedbackSurveySdkEnabled;
            @SerializedName("feedback_survey_web_url")
            public String feedbackSurveyWebUrl;
            @SerializedName("feedback_survey_web_enabled")
            public Integer feedbackSurveyWebEnabled;
            /**
             * Kept as a string and never parsed in this class; only the Android minimum below is
             * compared.
             */
            @SerializedName("minimum_ios_sdk_version")
            public String minimumIosSdkVersion;
            /**
             * Read by isMinimumVersionAboveCurrent, which needs it non-null and made of
             * dot-separated digit runs such as 2.0.18.
             */
            @SerializedName("minimum_android_sdk_version")
            public String minimumAndroidSdkVersion;
            @SerializedName("sdk_enabled")
            public Integer sdkEnabled;
            @SerializedName("enable_muting")
            public Integer enableMuting;
            @SerializedName("enable_comments_trending_articles")
            public Integer enableCommentsTrendingArticles;
            @SerializedName("enable_comment_sorting")
            public Integer enableCommentSort;
            @SerializedName("livechat_message_max_length")
            public Integer livechatMessageMaxLength;

            /**
             * The custom reporting reasons come as parallel keys, an enable value, a name and a
             * description for each of reasons 1 and 2. Adding a third means new fields plus
             * matching lines in equals, hashCode and toString.
             */
            @SerializedName("enable_reporting_reasons_custom_1")
            public Integer enableReportingReasonsCustom1;

            @SerializedName("enable_reporting_reasons_custom_2")
            public Integer enableReportingReasonsCustom2;

            @SerializedName("reporting_reasons_custom_1_name")
            public String reportingReasonsCustom1Name;

            @SerializedName("reporting_reasons_custom_2_name")
            public String reportingReasonsCustom2Name;

            @SerializedName("reporting_reasons_custom_1_description")
            public String reportingReasonsCustom1Description;

            @SerializedName("reporting_reasons_custom_2_description")
            public String reportingReasonsCustom2Description;

            /**
             * Compares the fixed SDK version "2.0.18" with the minimum Android SDK version retrieved from the
             * {@link BootstrapResponse}.
             *
             * @return True if "2.0.18" is higher than <code>minimumAndroidSdkVersion</code>, otherwise false.
             * @throws IllegalArgumentException if the minimum version is missing or not made of dot-separated numbers.
             */
            public boolean isMinimumVersionAboveCurrent() {
                // Reads the field once, so the null check, the format check and the split all see
                // the same value.
                String version = this.minimumAndroidSdkVersion;
                // Throws instead of returning false, so a reply lacking
                // minimum_android_sdk_version cannot be mistaken for either result.
                if (version == null) {
                    throw new IllegalArgumentException("Version can not be null");
                }
                // String.matches requires the whole string to fit the pattern. Values such as 2,
                // 2.0 and 02.10.3 pass, while 2.0., v2.0 and 2.0-beta are rejected.
                if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
                    throw new IllegalArgumentException("Invalid version format");
                }
                // This constant is the version every minimum is compared against; changing the
                // current SDK version means editing it here.
                String fixedVersion = "2.0.18";
                // Checked against the same pattern, so if the constant is edited to something that
                // is not dot-separated digits, it fails here with the format message rather than
                // inside parseInt.
                if (!fixedVersion.matches("[0-9]+(\\.[0-9]+)*")) {
                    throw new IllegalArgumentException("Invalid version format");
                }

                // Splits on a literal dot; the checks above ensure every piece is one or more
                // digits.
                String[] fixedPieces = fixedVersion.split("\\.");
                String[] paramPieces = version.split("\\.");
                // Walks the longer of the two part lists; the shorter one is padded with zeros in
                // the loop, so 2.0 and 2.0.0 compare equal.
                int length = Math.max(fixedPieces.length, paramPieces.length);

                // Stays 0 when all parts match, and becomes 1 or -1 at the first part that
                // differs.
                int result = 0;
                for (int i = 0; i < length; i++) {
                    // A missing part counts as 0. A part beyond int range passes the regex but
                    // makes Integer.parseInt throw NumberFormatException, which is itself an
                    // IllegalArgumentException. Leading zeros vanish, so 02 equals 2.
                    int fixedPart = i < fixedPieces.length
                            ? Integer.parseInt(fixedPieces[i])
                            : 0;
                    int versionPart = i < paramPieces.length
                            ? Integer.parseInt(paramPieces[i])
                            : 0;

                    // A smaller fixed part means the minimum is higher. With minimum 2.1, index 0
                    // ties at 2, then 0 < 1 gives -1 and the method returns false.
                    if (fixedPart < versionPart) {
                        result = -1;
                        break;
                    }

                    // A larger fixed part means the minimum is lower. With minimum 2.0, parts 2
                    // and 0 tie, then 18 against the padded 0 gives 1 and the method returns true.
                    if (fixedPart > versionPart) {
                        result = 1;
                        break;
                    }
                }
                return result > 0;
            }

            /**
             * Compares the Integer fields first and then the String fields, each with the same
             * null-safe test as the outer classes, and returns false at the first mismatch. Any
             * new field must be added here and in hashCode together, or equal objects could hash
             * differently.
             */
            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof BootstrapSettings)) return false;
                final BootstrapSettings other = (BootstrapSettings) o;
                // Lets a subclass veto equality through canEqual, as in the outer classes.
                if (!other.canEqual((Object) this)) return false;
                final Object this$topCommentsEnableReplyPreviews = this.topCommentsEnableReplyPreviews;
                final Object other$topCommentsEnableReplyPreviews = other.topCommentsEnableReplyPreviews;
                // Integer.equals compares values, so two separately parsed replies with the same
                // numbers match, while a null on one side only is a mismatch.
                if (this$topCommentsEnableReplyPreviews == null ? other$topCommentsEnableReplyPreviews != null : !this$topCommentsEnableReplyPreviews.equals(other$topCommentsEnableReplyPreviews))
                    return false;
                final Object this$enableTopCommentsFiltering = this.enableTopCommentsFiltering;
                final Object other$enableTopCommentsFiltering = other.enableTopCommentsFiltering;
                if (this$enableTopCommentsFiltering == null ? other$enableTopCommentsFiltering != null : !this$enableTopCommentsFiltering.equals(other$enableTopCommentsFiltering))
                    return false;
                final Object this$reportingReasonsCommunityGuidelinesEnabled = this.reportingReasonsCommunityGuidelinesEnabled;
                final Object other$reportingReasonsCommunityGuidelinesEnabled = other.reportingReasonsCommunityGuidelinesEnabled;
                if (this$reportingReasonsCommunityGuidelinesEnabled == null ? other$reportingReasonsCommunityGuidelinesEnabled != null : !this$reportingReasonsCommunityGuidelinesEnabled.equals(other$reportingReasonsCommunityGuidelinesEnabled))
                    return false;
                final Object this$reportingReasonsTermsServiceEnabled = this.reportingReasonsTermsServiceEnabled;
                final Object other$reportingReasonsTermsServiceEnabled = other.reportingReasonsTermsServiceEnabled;
                if (this$reportingReasonsTermsServiceEnabled == null ? other$reportingReasonsTermsServiceEnabled != null : !this$reportingReasonsTermsServiceEnabled.equals(other$reportingReasonsTermsServiceEnabled))
                    return false;
                final Object this$enableRecaptcha = this.enableRecaptcha;
                final Object other$enableRecaptcha = other.enableRecaptcha;
                if (this$enableRecaptcha == null ? other$enableRecaptcha != null : !this$enableRecaptcha.equals(other$enableRecaptcha))
                    return false;
                final Object this$disableCookieAvatars = this.disableCookieAvatars;
                final Object other$disableCookieAvatars = other.disableCookieAvatars;
                if (this$disableCookieAvatars == null ? other$disableCookieAvatars != null : !this$disableCookieAvatars.equals(other$disableCookieAvatars))
                    return false;
                final Object this$enableTrayTrendingArticles = this.enableTrayTrendingArticles;
                final Object other$enableTrayTrendingArticles = other.enableTrayTrendingArticles;
                if (this$enableTrayTrendingArticles == null ? other$enableTrayTrendingArticles != null : !this$enableTrayTrendingArticles.equals(other$enableTrayTrendingArticles))
                    return false;
                final Object this$showMoreCharacterLimit = this.showMoreCharacterLimit;
                final Object other$showMoreCharacterLimit = other.showMoreCharacterLimit;
                if (this$showMoreCharacterLimit == null ? other$showMoreCharacterLimit != null : !this$showMoreCharacterLimit.equals(other$showMoreCharacterLimit))
                    return false;
                final Object this$reportingReasonsEnableUserDisagree = this.reportingReasonsEnableUserDisagree;
                final Object other$reportingReasonsEnableUserDisagree = other.reportingReasonsEnableUserDisagree;
                if (this$reportingReasonsEnableUserDisagree == null ? other$reportingReasonsEnableUserDisagree != null : !this$reportingReasonsEnableUserDisagree.equals(other$reportingReasonsEnableUserDisagree))
                    return false;
                final Object this$enableReportingReasons = this.enableReportingReasons;
                final Object other$enableReportingReasons = other.enableReportingReasons;
                if (this$enableReportingReasons == null ? other$enableReportingReasons != null : !this$enableReportingReasons.equals(other$enableReportingReasons))
                    return false;
                final Object this$feedbackSurveySdkEnabled = this.feedbackSurveySdkEnabled;
                final Object other$feedbackSurveySdkEnabled = other.feedbackSurveySdkEnabled;
                if (this$feedbackSurveySdkEnabled == null ? other$feedbackSurveySdkEnabled != null : !this$feedbackSurveySdkEnabled.equals(other$feedbackSurveySdkEnabled))
                    return false;
                final Object this$feedbackSurveyWebEnabled = this.feedbackSurveyWebEnabled;
                final Object other$feedbackSurveyWebEnabled = other.feedbackSurveyWebEnabled;
                if (this$feedbackSurveyWebEnabled == null ? other$feedbackSurveyWebEnabled != null : !this$feedbackSurveyWebEnabled.equals(other$feedbackSurveyWebEnabled))
                    return false;
                final Object this$sdkEnabled = this.sdkEnabled;
                final Object other$sdkEnabled = other.sdkEnabled;
                if (this$sdkEnabled == null ? other$sdkEnabled != null : !this$sdkEnabled.equals(other$sdkEnabled))
                    return false;
                final Object this$enableDislikes = this.enableDislikes;
                final Object other$enableDislikes = other.enableDislikes;
                if (this$enableDislikes == null ? other$enableDislikes != null : !this$enableDislikes.equals(other$enableDislikes))
                    return false;
                final Object this$enableMuting = this.enableMuting;
                final Object other$enableMuting = other.enableMuting;
                if (this$enableMuting == null ? other$enableMuting != null : !this$enableMuting.equals(other$enableMuting))
                    return false;
                final Object this$enableCommentsTrendingArticles = this.enableCommentsTrendingArticles;
                final Object other$enableCommentsTrendingArticles = other.enableCommentsTrendingArticles;
                if (this$enableCommentsTrendingArticles == null ? other$enableCommentsTrendingArticles != null : !this$enableCommentsTrendingArticles.equals(other$enableCommentsTrendingArticles))
                    return false;
                final Object this$enableCommentSort = this.enableCommentSort;
                final Object other$enableCommentSort = other.enableCommentSort;
                if (this$enableCommentSort == null ? other$enableCommentSort != null : !this$enableCommentSort.equals(other$enableCommentSort))
                    return false;
                final Object this$livechatMessageMaxLength = this.livechatMessageMaxLength;
                final Object other$livechatMessageMaxLength = other.livechatMessageMaxLength;
                if (this$livechatMessageMaxLength == null ? other$livechatMessageMaxLength != null : !this$livechatMessageMaxLength.equals(other$livechatMessageMaxLength))
                    return false;

                // The custom reporting-reason switches are compared along with the other Integers,
                // before any String field.
                final Object this$enableReportingReasonsCustom1 = this.enableReportingReasonsCustom1;
                final Object other$enableReportingReasonsCustom1 = other.enableReportingReasonsCustom1;
                if (this$enableReportingReasonsCustom1 == null ? other$enableReportingReasonsCustom1 != null : !this$enableReportingReasonsCustom1.equals(other$enableReportingReasonsCustom1))
                    return false;

                final Object this$enableReportingReasonsCustom2 = this.enableReportingReasonsCustom2;
                final Object other$enableReportingReasonsCustom2 = other.enableReportingReasonsCustom2;
                if (this$enableReportingReasonsCustom2 == null ? other$enableReportingReasonsCustom2 != null : !this$enableReportingReasonsCustom2.equals(other$enableReportingReasonsCustom2))
                    return false;

                // Strings compare by content with String.equals, which is case-sensitive, so URLs
                // that differ only in letter case do not match.
                final Object this$reportingReasonsCommunityGuidelinesUrl = this.reportingReasonsCommunityGuidelinesUrl;
                final Object other$reportingReasonsCommunityGuidelinesUrl = other.reportingReasonsCommunityGuidelinesUrl;
                if (this$reportingReasonsCommunityGuidelinesUrl == null ? other$reportingReasonsCommunityGuidelinesUrl != null : !this$reportingReasonsCommunityGuidelinesUrl.equals(other$reportingReasonsCommunityGuidelinesUrl))
                    return false;
                final Object this$reportingReasonsTermsServiceUrl = this.reportingReasonsTermsServiceUrl;
                final Object other$reportingReasonsTermsServiceUrl = other.reportingReasonsTermsServiceUrl;
                if (this$reportingReasonsTermsServiceUrl == null ? other$reportingReasonsTermsServiceUrl != null : !this$reportingReasonsTermsServiceUrl.equals(other$reportingReasonsTermsServiceUrl))
                    return false;
                final Object this$recaptchaSiteKey = this.recaptchaSiteKey;
                final Object other$recaptchaSiteKey = other.recaptchaSiteKey;
                if (this$recaptchaSiteKey == null ? other$recaptchaSiteKey != null : !this$recaptchaSiteKey.equals(other$recaptchaSiteKey))
                    return false;
                final Object this$feedbackSurveySdkUrl = this.feedbackSurveySdkUrl;
                final Object other$feedbackSurveySdkUrl = other.feedbackSurveySdkUrl;
                if (this$feedbackSurveySdkUrl == null ? other$feedbackSurveySdkUrl != null : !this$feedbackSurveySdkUrl.equals(other$feedbackSurveySdkUrl))
                    return false;
                final Object this$feedbackSurveyWebUrl = this.feedbackSurveyWebUrl;
                final Object other$feedbackSurveyWebUrl = other.feedbackSurveyWebUrl;
                if (this$feedbackSurveyWebUrl == null ? other$feedbackSurveyWebUrl != null : !this$feedbackSurveyWebUrl.equals(other$feedbackSurveyWebUrl))
                    return false;
                final Object this$minimumIosSdkVersion = this.minimumIosSdkVersion;
                final Object other$minimumIosSdkVersion = other.minimumIosSdkVersion;
                if (this$minimumIosSdkVersion == null ? other$minimumIosSdkVersion != null : !this$minimumIosSdkVersion.equals(other$minimumIosSdkVersion))
                    return false;
                final Object this$minimumAndroidSdkVersion = this.minimumAndroidSdkVersion;
                final Object other$minimumAndroidSdkVersion = other.minimumAndroidSdkVersion;
                if (this$minimumAndroidSdkVersion == null ? other$minimumAndroidSdkVersion != null : !this$minimumAndroidSdkVersion.equals(other$minimumAndroidSdkVersion))
                    return false;
                final Object this$language = this.language;
                final Object other$language = other.language;
                if (this$language == null ? other$language != null : !this$language.equals(other$language))
                    return false;
                final Object this$authProviderLoginRadiusApiKey = this.authProviderLoginRadiusApiKey;
                final Object other$authProviderLoginRadiusApiKey = other.authProviderLoginRadiusApiKey;
                if (this$authProviderLoginRadiusApiKey == null ? other$authProviderLoginRadiusApiKey != null : !this$authProviderLoginRadiusApiKey.equals(other$authProviderLoginRadiusApiKey))
                    return false;

                final Object this$reportingReasonsCustom1Name = this.reportingReasonsCustom1Name;
                final Object other$reportingReasonsCustom1Name = other.reportingReasonsCustom1Name;
                if (this$reportingReasonsCustom1Name == null ? other$reportingReasonsCustom1Name != null : !this$reportingReasonsCustom1Name.equals(other$reportingReasonsCustom1Name))
                    return false;

                final Object this$reportingReasonsCustom2Name = this.reportingReasonsCustom2Name;
                final Object other$reportingReasonsCustom2Name = other.reportingReasonsCustom2Name;
                if (this$reportingReasonsCustom2Name == null ? other$reportingReasonsCustom2Name != null : !this$reportingReasonsCustom2Name.equals(other$reportingReasonsCustom2Name))
                    return false;

                final Object this$reportingReasonsCustom1Description = this.reportingReasonsCustom1Description;
                final Object other$reportingReasonsCustom1Description = other.reportingReasonsCustom1Description;
                if (this$reportingReasonsCustom1Description == null ? other$reportingReasonsCustom1Description != null : !this$reportingReasonsCustom1Description.equals(other$reportingReasonsCustom1Description))
                    return false;

                final Object this$reportingReasonsCustom2Description = this.reportingReasonsCustom2Description;
                final Object other$reportingReasonsCustom2Description = other.reportingReasonsCustom2Description;
                if (this$reportingReasonsCustom2Description == null ? other$reportingReasonsCustom2Description != null : !this$reportingReasonsCustom2Description.equals(other$reportingReasonsCustom2Description))
                    return false;

                // Reached only when every field matched, where two nulls count as a match.
                return true;
            }

            /**
             * Same veto hook as the outer classes, accepting any BootstrapSettings.
             */
            protected boolean canEqual(Object other) {
                return other instanceof BootstrapSettings;
            }

            /**
             * Folds each field into the running value as result*59 plus the field's hash, with 43
             * for null, over the same fields equals compares. The int arithmetic wraps silently on
             * overflow, which does not matter for a hash.
             */
            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                final Object $topCommentsEnableReplyPreviews = this.topCommentsEnableReplyPreviews;
                // First step: a null value gives 1*59+43 = 102, while a value of 1 gives 1*59+1 =
                // 60, because an Integer's hash is its int value.
                result = result * PRIME + ($topCommentsEnableReplyPreviews == null ? 43 : $topCommentsEnableReplyPreviews.hashCode());
                final Object $enableTopCommentsFiltering = this.enableTopCommentsFiltering;
                result = result * PRIME + ($enableTopCommentsFiltering == null ? 43 : $enableTopCommentsFiltering.hashCode());
                final Object $reportingReasonsCommunityGuidelinesEnabled = this.reportingReasonsCommunityGuidelinesEnabled;
                result = result * PRIME + ($reportingReasonsCommunityGuidelinesEnabled == null ? 43 : $reportingReasonsCommunityGuidelinesEnabled.hashCode());
                final Object $reportingReasonsTermsServiceEnabled = this.reportingReasonsTermsServiceEnabled;
                result = result * PRIME + ($reportingReasonsTermsServiceEnabled == null ? 43 : $reportingReasonsTermsServiceEnabled.hashCode());
                final Object $enableRecaptcha = this.enableRecaptcha;
                result = result * PRIME + ($enableRecaptcha == null ? 43 : $enableRecaptcha.hashCode());
                final Object $disableCookieAvatars = this.disableCookieAvatars;
                result = result * PRIME + ($disableCookieAvatars == null ? 43 : $disableCookieAvatars.hashCode());
                final Object $enableTrayTrendingArticles = this.enableTrayTrendingArticles;
                result = result * PRIME + ($enableTrayTrendingArticles == null ? 43 : $enableTrayTrendingArticles.hashCode());
                final Object $showMoreCharacterLimit = this.showMoreCharacterLimit;
                result = result * PRIME + ($showMoreCharacterLimit == null ? 43 : $showMoreCharacterLimit.hashCode());
                final Object $reportingReasonsEnableUserDisagree = this.reportingReasonsEnableUserDisagree;
                result = result * PRIME + ($reportingReasonsEnableUserDisagree == null ? 43 : $reportingReasonsEnableUserDisagree.hashCode());
                final Object $enableReportingReasons = this.enableReportingReasons;
                result = result * PRIME + ($enableReportingReasons == null ? 43 : $enableReportingReasons.hashCode());
                final Object $feedbackSurveySdkEnabled = this.feedbackSurveySdkEnabled;
                result = result * PRIME + ($feedbackSurveySdkEnabled == null ? 43 : $feedbackSurveySdkEnabled.hashCode());
                final Object $feedbackSurveyWebEnabled = this.feedbackSurveyWebEnabled;
                result = result * PRIME + ($feedbackSurveyWebEnabled == null ? 43 : $feedbackSurveyWebEnabled.hashCode());
                final Object $sdkEnabled = this.sdkEnabled;
                result = result * PRIME + ($sdkEnabled == null ? 43 : $sdkEnabled.hashCode());
                final Object $enableDislikes = this.enableDislikes;
                result = result * PRIME + ($enableDislikes == null ? 43 : $enableDislikes.hashCode());
                final Object $enableMuting = this.enableMuting;
                result = result * PRIME + ($enableMuting == null ? 43 : $enableMuting.hashCode());
                final Object $enableCommentsTrendingArticles = this.enableCommentsTrendingArticles;
                result = result * PRIME + ($enableCommentsTrendingArticles == null ? 43 : $enableCommentsTrendingArticles.hashCode());
                final Object $enableCommentSort = this.enableCommentSort;
                result = result * PRIME + ($enableCommentSort == null ? 43 : $enableCommentSort.hashCode());
                final Object $livechatMessageMaxLength = this.livechatMessageMaxLength;
                result = result * PRIME + ($livechatMessageMaxLength == null ? 43 : $livechatMessageMaxLength.hashCode());
                final Object $enableReportingReasonsCustom1 = this.enableReportingReasonsCustom1;
                result = result * PRIME + ($enableReportingReasonsCustom1 == null ? 43 : $enableReportingReasonsCustom1.hashCode());
                final Object $enableReportingReasonsCustom2 = this.enableReportingReasonsCustom2;
                result = result * PRIME + ($enableReportingReasonsCustom2 == null ? 43 : $enableReportingReasonsCustom2.hashCode());
                final Object $reportingReasonsCommunityGuidelinesUrl = this.reportingReasonsCommunityGuidelinesUrl;
                result = result * PRIME + ($reportingReasonsCommunityGuidelinesUrl == null ? 43 : $reportingReasonsCommunityGuidelinesUrl.hashCode());
                final Object $reportingReasonsTermsServiceUrl = this.reportingReasonsTermsServiceUrl;
                result = result * PRIME + ($reportingReasonsTermsServiceUrl == null ? 43 : $reportingReasonsTermsServiceUrl.hashCode());

                // String.hashCode depends only on the text, so equal strings from different
                // replies contribute the same amount.
                final Object $recaptchaSiteKey = this.recaptchaSiteKey;
                result = result * PRIME + ($recaptchaSiteKey == null ? 43 : $recaptchaSiteKey.hashCode());

                final Object $feedbackSurveySdkUrl = this.feedbackSurveySdkUrl;
                result = result * PRIME + ($feedbackSurveySdkUrl == null ? 43 : $feedbackSurveySdkUrl.hashCode());
                final Object $feedbackSurveyWebUrl = this.feedbackSurveyWebUrl;
                result = result * PRIME + ($feedbackSurveyWebUrl == null ? 43 : $feedbackSurveyWebUrl.hashCode());
                final Object $minimumIosSdkVersion = this.minimumIosSdkVersion;
                result = result * PRIME + ($minimumIosSdkVersion == null ? 43 : $minimumIosSdkVersion.hashCode());
                final Object $minimumAndroidSdkVersion = this.minimumAndroidSdkVersion;
                result = result * PRIME + ($minimumAndroidSdkVersion == null ? 43 : $minimumAndroidSdkVersion.hashCode());
                final Object $language = this.language;
                result = result * PRIME + ($language == null ? 43 : $language.hashCode());
                final Object $authProviderLoginRadiusApiKey = this.authProviderLoginRadiusApiKey;
                result = result * PRIME + ($authProviderLoginRadiusApiKey == null ? 43 : $authProviderLoginRadiusApiKey.hashCode());

                final Object $reportingReasonsCustom1Name = this.reportingReasonsCustom1Name;
                result = result * PRIME + ($reportingReasonsCustom1Name == null ? 43 : $reportingReasonsCustom1Name.hashCode());

                final Object $reportingReasonsCustom2Name = this.reportingReasonsCustom2Name;
                result = result * PRIME + ($reportingReasonsCustom2Name == null ? 43 : $reportingReasonsCustom2Name.hashCode());

                final Object $reportingReasonsCustom1Description = this.reportingReasonsCustom1Description;
                result = result * PRIME + ($reportingReasonsCustom1Description == null ? 43 : $reportingReasonsCustom1Description.hashCode());

                final Object $reportingReasonsCustom2Description = this.reportingReasonsCustom2Description;
                result = result * PRIME + ($reportingReasonsCustom2Description == null ? 43 : $reportingReasonsCustom2Description.hashCode());

                // Line order sets the value: swapping two fold steps changes the hash of most
                // objects, though equal objects still hash alike.
                return result;
            }

            /**
             * Prints every field by string concatenation, with null fields shown as null. The
             * labels for feedbackSurveySdkUrl, feedbackSurveyWebUrl and minimumIosSdkVersion read
             * feedbackSurveySdkURL, feedbackSurveyWebURL and minimumiOSSdkVersion, so log searches
             * need those spellings.
             */
            @Override
            public String toString() {
                // The entry order follows neither the field declarations nor equals, so match
                // entries by label, not by position.
                return "BootstrapResponse.BootstrapResult.BootstrapSettings(topCommentsEnableReplyPreviews=" + this.topCommentsEnableReplyPreviews + ", enableTopCommentsFiltering=" + this.enableTopCommentsFiltering + ", reportingReasonsCommunityGuidelinesEnabled=" + this.reportingReasonsCommunityGuidelinesEnabled + ", reportingReasonsTermsServiceEnabled=" + this.reportingReasonsTermsServiceEnabled + ", reportingReasonsCommunityGuidelinesUrl=" + this.reportingReasonsCommunityGuidelinesUrl + ", reportingReasonsTermsServiceUrl=" + this.reportingReasonsTermsServiceUrl + ", enableRecaptcha=" + this.enableRecaptcha + ", recaptchaSiteKey=" + this.recaptchaSiteKey + ", disableCookieAvatars=" + this.disableCookieAvatars + ", enableTrayTrendingArticles=" + this.enableTrayTrendingArticles + ", showMoreCharacterLimit=" + this.showMoreCharacterLimit + ", reportingReasonsEnableUserDisagree=" + this.reportingReasonsEnableUserDisagree + ", enableReportingReasons=" + this.enableReportingReasons + ", feedbackSurveySdkURL=" + this.feedbackSurveySdkUrl + ", feedbackSurveySdkEnabled=" + this.feedbackSurveySdkEnabled + ", feedbackSurveyWebURL=" + this.feedbackSurveyWebUrl + ", feedbackSurveyWebEnabled=" + this.feedbackSurveyWebEnabled + ", minimumiOSSdkVersion=" + this.minimumIosSdkVersion + ", minimumAndroidSdkVersion=" + this.minimumAndroidSdkVersion + ", sdkEnabled=" + this.sdkEnabled + ", language=" + this.language + ", authProviderLoginRadiusApiKey=" + this.authProviderLoginRadiusApiKey + ", enableDislikes=" + this.enableDislikes + ", enableMuting=" + this.enableMuting + ", enableCommentsTrendingArticles=" + this.enableCommentsTrendingArticles + ", enableCommentSort=" + this.enableCommentSort + ", livechatMessageMaxLength=" + this.livechatMessageMaxLength +
                        ", enableReportingReasonsCustom1=" + this.enableReportingReasonsCustom1 +
                        ", enableReportingReasonsCustom2=" + this.enableReportingReasonsCustom2 +
                        ", reportingReasonsCustom1Name=" + this.reportingReasonsCustom1Name +
                        ", reportingReasonsCustom2Name=" + this.reportingReasonsCustom2Name +
                        ", reportingReasonsCustom1Description=" + this.reportingReasonsCustom1Description +
                        ", reportingReasonsCustom2Description=" + this.reportingReasonsCustom2Description +
                        ")";
            }
        }
    }
}
