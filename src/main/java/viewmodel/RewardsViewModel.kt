package viewmodel

import app.soldelia.apply.ApplyFragmentArgs

/**
 * Arguments of the rewards history screen: the card profile that
 * SoldeLiaFragmentDirections.actionSoldeLiaFragmentToRewardsHistoryFragment puts under "status",
 * read as ApplyFragmentArgs reads the same key for the apply screen.
 */
typealias RewardsViewModel = ApplyFragmentArgs
