package com.altetro.sliding2;

/**
 * The same rule button, set again by setTitle.
 */
final class TitleRuleButtonListener extends RuleButtonListener {

	TitleRuleButtonListener(final LeftMenuMainActivity activity) {
		super(activity);
	}
}
